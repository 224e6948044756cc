/*
 * Collects per-episode reward sums from agent notifications and groups them into experiments of a
 * fixed number of episodes. On display, it plots the mean, minimum and maximum across completed
 * experiments for each episode index. It is not a window itself: display creates the series, fills
 * them, then opens a LineChart over the dataset.
 */
package indicateurs;

import agent.Agent;

import indicateurs.tools.LineChart;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RefineryUtilities;

public class IndicateursSumRwd  implements Observer{
	private int currentNbEpisode;
	private int nbEpisode;
	protected XYSeriesCollection rwddataset =  new XYSeriesCollection();
	protected XYSeries seriesRwd;
	protected XYSeries minseriesRwd;
	protected XYSeries maxseriesRwd;
	private ArrayList<ArrayList<Double>> rwdexpe;
	private ArrayList<Double> rwdperepisode;
	public IndicateursSumRwd(Agent _agent, int _nbepisode){
		_agent.addObserver(this);
		nbEpisode=_nbepisode;
		currentNbEpisode=0;
		rwdexpe=new ArrayList<ArrayList<Double>>();
		rwdperepisode=new ArrayList<Double>();
	}
	public XYSeriesCollection getRewardDataset() {
		return rwddataset;
	}
	public XYSeries getSeriesRwd() {
		return seriesRwd;
	}
	
	public void init() {
		String nameSerie="SumReward";
		seriesRwd=new XYSeries(nameSerie);
		
		this.rwddataset.addSeries(seriesRwd);
		
		nameSerie="MinSumReward";
		minseriesRwd=new XYSeries(nameSerie);
		
		this.rwddataset.addSeries(minseriesRwd);
		
		nameSerie="MaxSumReward";
		maxseriesRwd=new XYSeries(nameSerie);
		
		this.rwddataset.addSeries(maxseriesRwd);
		
	}

	public void update(Observable observable, Object value) {
		if (value instanceof Double){
			if (currentNbEpisode==0)
				rwdperepisode=new ArrayList<Double>();
			if (currentNbEpisode <=nbEpisode){
				rwdperepisode.add((double)value);
				currentNbEpisode++;
		    }
			// With nbEpisode 3, rewards a, b and c form one experiment [a, b, c] and reset the
			// counter; a fourth reward starts a new list. An unfinished experiment is never
			// stored, so display leaves it out.
			if (currentNbEpisode==nbEpisode) { rwdexpe.add(rwdperepisode); currentNbEpisode=0;}
		}
		
	}
	private void computeMeanOnExpe(){
		int i,j;
		double sum=0;
		double nbexpe=rwdexpe.size();
		double minvalue=Double.POSITIVE_INFINITY;
		double maxvalue=Double.NEGATIVE_INFINITY;
		
        // Example: with two experiments whose episode-0 sums are 4 and 6, this gives mean 5, min 4
        // and max 6. With no completed experiment, every mean is 0/0.0, which is NaN, and min and
        // max stay at the infinities.
        for (j=0;j<nbEpisode;j++){
		    sum=0;
		    minvalue=Double.POSITIVE_INFINITY;
			maxvalue=Double.NEGATIVE_INFINITY;
			
        	for (i=0;i<nbexpe;i++){
		    	sum=sum+rwdexpe.get(i).get(j);
		    	if (rwdexpe.get(i).get(j) < minvalue) minvalue=rwdexpe.get(i).get(j);
		    	if (rwdexpe.get(i).get(j) > maxvalue) maxvalue=rwdexpe.get(i).get(j);
		    }
        	
		    // Points are added without change events, since the chart is only built afterwards in
		    // display.
		    this.seriesRwd.add(j,sum/nbexpe,false);
		    this.minseriesRwd.add(j,minvalue,false);
		    this.maxseriesRwd.add(j,maxvalue,false);
        }
		
	}
	public void display(){
		
		// init must run before computeMeanOnExpe, which writes into the series that init creates.
		init();
		computeMeanOnExpe();
		
		LineChart plotSumR = new LineChart("sumrec", "Episode (100 actions)","Sum of rewards  (mean "+ rwdexpe.size()+" expe )",getRewardDataset());
		plotSumR.pack( );
	    RefineryUtilities.centerFrameOnScreen( plotSumR );
	    plotSumR.setVisible( true );
		
	}
}
