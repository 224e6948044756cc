import agent.rlagent.QLearningAgent;

import environnement.crawler.CrawlingRobotEnvironnement;

import indicateurs.IndicateurOnlineSumRwd;

import norteVik.NorteVikRL;

/**
 * Le robot rampant et son agent Q-learning dans la fenetre NorteVikRL, avec a cote la courbe de la
 * somme des recompenses par episode.
 */
public class MainCrawler {

	public static void main(String[] args) {
		CrawlingRobotEnvironnement env = new CrawlingRobotEnvironnement(9, 13);
		// gamma, alpha, epsilon (0.1 par defaut) et nb de pas : les valeurs affichees par la fenetre
		QLearningAgent agent = new QLearningAgent(0.1, 0.9, env);
		agent.setMaxnbpasparepisode(100);
		NorteVikRL vue = new NorteVikRL(env, agent);
		IndicateurOnlineSumRwd indicateur = new IndicateurOnlineSumRwd(agent);
		indicateur.setLocation(vue.getX() + vue.getWidth(), vue.getY());
		indicateur.setVisible(true);
	}
}
