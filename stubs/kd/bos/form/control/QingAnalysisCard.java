// Stand-in for the host platform's analysis card control: its key and the card it shows.
package kd.bos.form.control;

public class QingAnalysisCard extends Control {
	private final String qingCardSource;

	public QingAnalysisCard(String key, String qingCardSource) {
		super(key);
		this.qingCardSource = qingCardSource;
	}

	public String getQingCardSource() {
		return qingCardSource;
	}
}
