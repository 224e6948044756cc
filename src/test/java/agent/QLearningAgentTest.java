/*
 * Checks the Q-learning update, the episode bookkeeping and the greedy choice on the book grid. A
 * manual strategy is used, and the tests expect each of its setAction calls to play that action as
 * one step.
 */
package agent;

import static environnement.gridworld.ActionGridworld.EST;
import static environnement.gridworld.ActionGridworld.EXIT;
import static environnement.gridworld.ActionGridworld.NORD;
import static environnement.gridworld.ActionGridworld.SUD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import agent.rlagent.QLearningAgent;
import agent.strategy.StrategyManuel;

import environnement.Action;
import environnement.gridworld.EtatGrille;
import environnement.gridworld.GridworldEnvironnement;
import environnement.gridworld.GridworldMDP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class QLearningAgentTest {

	private GridworldMDP mdp = GridworldMDP.getBookGrid();
	private GridworldEnvironnement env = new GridworldEnvironnement(mdp);
	private QLearningAgent agent = new QLearningAgent(0.5, 0.9, env);
	private StrategyManuel manuel = new StrategyManuel(agent);
	private List<Object> sommes = new ArrayList<Object>();

	{
		// With slip probability 0, each move lands on the aimed cell, so Q-values can be checked
		// exactly.
		mdp.setProba(0);
		agent.setStratExploration(manuel);
		// Collects the agent's non-null notifications, which here are the episode reward sums.
		agent.addObserver((o, v) -> { if (v != null) sommes.add(v); });
	}

	private static EtatGrille case_(int x, int y) {
		return new EtatGrille(x, y, 4, 3);
	}

	@Test
	public void conduitALaMainJusquALaSortie() {
		env.setEtatCourant(case_(2, 0));
		manuel.setAction(EST);
		// Entering (3,0) pays 1, so the update gives 0.5 * 0 + 0.5 * (1 + 0.9 * 0) = 0.5.
		assertEquals(0.5, agent.getQValeur(case_(2, 0), EST), 0);
		// depuis une case de sortie, toute action fait sortir et termine l'episode
		manuel.setAction(NORD);
		assertTrue(env.estTerminal());
		assertEquals(List.of(1.0), sommes);
		assertEquals(1, agent.getEpisodeNb());
		// dans l'etat terminal rien ne bouge
		manuel.setAction(SUD);
		assertTrue(env.estTerminal());
		assertEquals(2, agent.getNbpasparepisode());
	}

	@Test
	public void regleDuQLearning() {
		env.setEtatCourant(case_(2, 0));
		manuel.setAction(EST);
		manuel.setAction(EXIT);
		// EXIT pays 0 and the terminal state has value 0, so this Q-value stays at 0.
		assertEquals(0.0, agent.getQValeur(case_(3, 0), EXIT), 0);
		env.setEtatCourant(case_(1, 0));
		manuel.setAction(EST);
		// (1-alpha) Q + alpha (r + gamma max Q de l'etat atteint) = 0.5 * 0.9 * 0.5
		assertEquals(0.225, agent.getQValeur(case_(1, 0), EST), 1e-12);
		manuel.setAction(EST);
		// On the second visit: 0.5 * 0.5 + 0.5 * (1 + 0) = 0.75.
		assertEquals(0.5 * 0.5 + 0.5 * 1, agent.getQValeur(case_(2, 0), EST), 1e-12);
		assertEquals(List.of(EST), agent.getPolitique(case_(2, 0)));
		assertEquals(0.75, agent.getValeur(case_(2, 0)), 1e-12);
		// The 0 comes from the EXIT update and the 0.75 from the last update.
		assertEquals(0.0, agent.getVmin(), 0);
		assertEquals(0.75, agent.getVmax(), 0);
		agent.reset();
		assertEquals(0.0, agent.getQValeur(case_(2, 0), EST), 0);
		// With the table cleared, all four legal actions tie at 0.
		assertEquals(4, agent.getPolitique(case_(2, 0)).size());
	}

	@Test
	public void strategieGreedy() {
		env.setEtatCourant(case_(2, 0));
		manuel.setAction(EST);
		// Epsilon 0 always follows the policy, and EST holds the only positive Q-value in (2,0).
		agent.setStratExplorationGreedy(0);
		for (int i = 0; i < 200; i++)
			assertEquals(EST, agent.getAction(case_(2, 0)));
		agent.setStratExplorationGreedy(1);
		Set<Action> vues = new HashSet<Action>();
		// Epsilon 1 draws uniformly among four actions, and 200 draws miss one of them only with
		// negligible probability.
		for (int i = 0; i < 200; i++)
			vues.add(agent.getAction(case_(2, 0)));
		assertEquals(4, vues.size());
		// The terminal state has no legal action, so the strategy returns null.
		assertNull(agent.getAction(new EtatGrille(-1, -1, 4, 3)));
	}
}
