/*
 * Plots one reward value per episode live, in its own window. The constructor registers the frame
 * as an observer of the agent and calls init, which builds the series and the chart. Each Double
 * the agent publishes is appended through update as the next episode's point. display opens a
 * second, separate chart window over the same dataset.
 */
package indicateurs;

import agent.Agent;

import indicateurs.tools.LineChart;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RefineryUtilities;

public class IndicateurOnlineSumRwd extends JFrame implements Observer{
	private int nbEpisode;
	
	protected XYSeriesCollection rwddataset =  new XYSeriesCollection();
	protected XYSeries seriesRwd;
	private ChartPanel panel=null;
	private JFreeChart chart;
	public IndicateurOnlineSumRwd(Agent _agent){
		super("Reward per Episode");
		_agent.addObserver(this);
		nbEpisode=0;
		setBounds(500,500, 500, 500);
		// The panel starts with no chart; the chart built in init is only installed on the first
		// Double update.
		panel=new ChartPanel(null);
		this.add(panel);
		init();
		
	}
	public XYSeriesCollection getRewardDataset() {
		return rwddataset;
	}
	public XYSeries getSeriesRwd() {
		return seriesRwd;
	}
	
	public void init() {
		// The suffix is the current series count, so the first call gives "SumReward0"; a later
		// call adds a further series and points seriesRwd and chart at it.
		String nameSerie="SumReward"+ rwddataset.getSeriesCount();
		seriesRwd=new XYSeries(nameSerie);
		
		this.rwddataset.addSeries(seriesRwd);
		
		chart=ChartFactory.createXYLineChart("Reward per Episode","Episode","sumrec",
				   this.getRewardDataset() , PlotOrientation.VERTICAL,true, true, false);
		
	}

	public void update(Observable observable, Object value) {
		if (value instanceof Double){
			// Non-Double notifications are ignored and do not advance the counter; x is the
			// zero-based episode index.
			seriesRwd.add(nbEpisode, (double)value,true);
			nbEpisode++;
			panel.setChart(chart);
			this.repaint();
			 
		}
	}
	
	public void display(){
		
		LineChart plotSumR = new LineChart("sumrec", "Episode","Sum of rewards",getRewardDataset());
		plotSumR.pack( );
	    RefineryUtilities.centerFrameOnScreen( plotSumR );
	    plotSumR.setVisible( true );
		
	}

}
