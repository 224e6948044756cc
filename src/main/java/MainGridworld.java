import agent.rlagent.QLearningAgent;

import environnement.gridworld.GridworldEnvironnement;
import environnement.gridworld.GridworldMDP;

import indicateurs.IndicateursQValue;
import indicateurs.IndicateursSumRwd;

import java.util.List;

/**
 * Q-learning sur la grille du livre : Q-valeurs de l'etat de depart pas a pas, puis moyenne, min
 * et max de la somme des recompenses par episode sur plusieurs experiences.
 */
public class MainGridworld {

	public static void main(String[] args) {
		GridworldMDP mdp = GridworldMDP.getBookGrid();
		GridworldEnvironnement env = new GridworldEnvironnement(mdp);
		QLearningAgent agent = new QLearningAgent(0.1, 0.9, env);

		IndicateursQValue indicateurQ = new IndicateursQValue(agent, env, List.of(mdp.getEtatInit()));
		indicateurQ.display();
		indicateurQ.setVisible(true);

		int nbEpisodes = 100;
		IndicateursSumRwd indicateurSum = new IndicateursSumRwd(agent, nbEpisodes);
		for (int expe = 0; expe < 5; expe++) {
			agent.reset();
			for (int i = 0; i < nbEpisodes; i++) {
				env.reset();
				agent.startEpisode();
				while (!env.estTerminal() && agent.getNbpasparepisode() < agent.getMaxnbpasparepisode()) {
					env.doAction(agent.getAction(env.getEtatCourant()));
					agent.setNbpasparepisode(agent.getNbpasparepisode() + 1);
				}
				agent.endEpisode();
			}
		}
		indicateurSum.display();
	}
}
