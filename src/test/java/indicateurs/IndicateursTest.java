/*
 * Checks three indicators: the live per-episode sum curve for the crawler, one Q-value series per
 * action of chosen grid states, and the mean, min and max curves over finished experiments. The
 * helpers find the displayed chart window and read its dataset back.
 */
package indicateurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import agent.rlagent.QLearningAgent;

import environnement.Action;
import environnement.Etat;
import environnement.crawler.CrawlingRobotEnvironnement;
import environnement.gridworld.GridworldEnvironnement;
import environnement.gridworld.GridworldMDP;

import indicateurs.tools.LineChart;

import java.awt.Frame;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.Test;

public class IndicateursTest {

	@After
	public void ferme() {
		// Disposing every frame after each test keeps courbe from finding a window left open by an
		// earlier test.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	private static LineChart courbe() {
		for (Frame f : Frame.getFrames())
			if (f instanceof LineChart && f.isVisible()) return (LineChart) f;
		return null;
	}

	private static XYSeriesCollection donneesDe(LineChart courbe) {
		return (XYSeriesCollection) ((ChartPanel) courbe.getContentPane()).getChart().getXYPlot().getDataset();
	}

	@Test
	public void unPointParEpisodeFiniEnDirect() {
		CrawlingRobotEnvironnement env = new CrawlingRobotEnvironnement(9, 13);
		QLearningAgent agent = new QLearningAgent(0.1, 0.9, env);
		IndicateurOnlineSumRwd indicateur = new IndicateurOnlineSumRwd(agent);
		for (int episode = 0; episode < 2; episode++) {
			double pos = env.getRobot().getPosRobot();
			agent.startEpisode();
			for (int pas = 0; pas < 20; pas++)
				env.doAction(agent.getAction(env.getEtatCourant()));
			agent.endEpisode();
			XYSeries serie = indicateur.getSeriesRwd();
			assertEquals(episode + 1, serie.getItemCount());
			// The crawler's step reward is the body's displacement, so an episode's sum equals its
			// net move over 20 steps.
			assertEquals(env.getRobot().getPosRobot() - pos, serie.getY(episode).doubleValue(), 1e-9);
		}
		indicateur.display();
		assertSame(indicateur.getRewardDataset(), donneesDe(courbe()));
	}

	@Test
	public void unPointParPasPourChaqueActionDesEtatsChoisis() {
		GridworldEnvironnement env = new GridworldEnvironnement(GridworldMDP.getBookGrid());
		QLearningAgent agent = new QLearningAgent(0.1, 0.9, env);
		Etat depart = env.getEtatCourant();
		IndicateursQValue indicateur = new IndicateursQValue(agent, env, List.of(depart));
		// One series for each of the four legal actions of the start state.
		assertEquals(4, indicateur.qvaluesdataset.getSeriesCount());
		int pas = 0;
		for (; pas < 30 && !env.estTerminal(); pas++)
			env.doAction(agent.getAction(env.getEtatCourant()));
		for (Action a : env.getActionsPossibles(depart)) {
			XYSeries serie = indicateur.mapserie.get(depart).get(a);
			// There is one point per step, and the last point is the current Q-value.
			assertEquals(pas, serie.getItemCount());
			assertEquals(agent.getQValeur(depart, a), serie.getY(pas - 1).doubleValue(), 0);
		}
	}

	@Test
	public void moyenneMinEtMaxSurLesExperiencesFinies() {
		QLearningAgent agent = new QLearningAgent(0.1, 0.9, new GridworldEnvironnement(GridworldMDP.getBookGrid()));
		IndicateursSumRwd indicateur = new IndicateursSumRwd(agent, 2);
		// With 2 episodes per experiment, these sums form the experiments (1,4) and (3,2) plus an
		// unfinished (5). That gives means 2 and 3, minima 1 and 2 and maxima 3 and 4, so the 5 is
		// left out.
		for (double somme : new double[] { 1, 4, 3, 2, 5 })
			agent.notifyObs(somme);
		// A notification without a sum, which must not count as an episode.
		agent.notifyObs();
		indicateur.display();
		XYSeriesCollection donnees = donneesDe(courbe());
		assertSame(indicateur.getRewardDataset(), donnees);
		assertEquals(List.of(2.0, 3.0), ys(donnees.getSeries("SumReward")));
		assertEquals(List.of(1.0, 2.0), ys(donnees.getSeries("MinSumReward")));
		assertEquals(List.of(3.0, 4.0), ys(donnees.getSeries("MaxSumReward")));
	}

	private static List<Double> ys(XYSeries serie) {
		return List.of(serie.getY(0).doubleValue(), serie.getY(1).doubleValue());
	}
}
