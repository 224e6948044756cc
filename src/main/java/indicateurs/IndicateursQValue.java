/*
 * Records the Q-value of every action available in each listed state, one line series per
 * state-action pair, plotted against a step counter that advances on each agent notification. The
 * constructor builds the series and a two-level lookup map from the environment's actions. update
 * fills the series, and display builds the chart from them and installs it in the frame's panel.
 */
package indicateurs;

import agent.Agent;
import agent.rlagent.IRLAgent;

import environnement.Action;
import environnement.Environnement;
import environnement.Etat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class IndicateursQValue extends JFrame implements Observer {
	private int nbStep;
	private Environnement envi;
	private List<Etat> letats;
	protected Map<Etat,Map<Action,XYSeries>> mapserie;
	protected XYSeriesCollection qvaluesdataset =  new XYSeriesCollection();
	
	private ChartPanel panel=null;
	private JFreeChart chart;
	public IndicateursQValue (Agent _agent,Environnement _envi,List<Etat> listeetats){
		super("QValues");
		_agent.addObserver(this);
		envi=_envi;
		letats=listeetats;
		nbStep=0;
		mapserie=new HashMap<Etat , Map<Action,XYSeries>>();
		for (Etat e:listeetats){
			Map<Action,XYSeries> mapinter=new HashMap<Action,XYSeries>();
			for (Action action:_envi.getActionsPossibles(e)){
				// The series name is the state and action text joined by a space; the same pair is
				// the map key update uses to find the series.
				XYSeries serie=new XYSeries(e+" "+action);
				this.qvaluesdataset.addSeries(serie);
				mapinter.put(action, serie);
			}
			mapserie.put(e, mapinter);
		}
		this.setBounds(500,500, 500, 500);
		panel=new ChartPanel(null);
		this.add(panel);
		
		
	}
	public void update(Observable observable, Object value) {
		// Only notifications from an IRLAgent record a step; other notifications leave nbStep
		// unchanged.
		if (observable instanceof IRLAgent){
			IRLAgent agent=(IRLAgent)observable;
			for (Etat e:letats){
				for (Action action:envi.getActionsPossibles(e)){
				    // getActionsPossibles must return, for each state, the same actions as at
				    // construction; an action not seen then has no series, and get returns null.
				    mapserie.get(e).get(action).add(nbStep,agent.getQValeur(e,action),true);
				}
			}
			nbStep++;
			return;
		}
		
	}
	
	public void display(){
		chart=ChartFactory.createXYLineChart("Qvalue","Step","qvalue",this.qvaluesdataset , PlotOrientation.VERTICAL,true, true, false);
		panel.setChart(chart);
		panel.repaint();
		
		
	}
}
