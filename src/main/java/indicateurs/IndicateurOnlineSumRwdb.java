/*
 * Opens a frame holding an empty chart panel and subscribes to the agent, but update ignores every
 * notification, so the panel never receives a chart.
 */
package indicateurs;

import agent.Agent;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;

public class IndicateurOnlineSumRwdb extends JFrame implements Observer{
	private ChartPanel panel=null;
	public IndicateurOnlineSumRwdb(Agent _agent){
		super("Reward per Episode");
		_agent.addObserver(this);
		
		this.setBounds(500,500, 500, 500);
		panel=new ChartPanel(null);
		this.add(panel);
		
	}
	

	public void update(Observable observable, Object value) {
	}
	

}
