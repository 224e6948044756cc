package environnement.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import agent.rlagent.QLearningAgent;

import environnement.Etat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CrawlingRobotTest {

	private CrawlingRobotEnvironnement env = new CrawlingRobotEnvironnement(9, 13);
	private List<Object> notifies = new ArrayList<Object>();

	private static double moyenne(List<Double> l) {
		return l.stream().mapToDouble(d -> d).average().getAsDouble();
	}

	@Test
	public void lAgentApprendARamper() {
		QLearningAgent agent = new QLearningAgent(0.1, 0.9, env);
		List<Double> sommes = new ArrayList<Double>();
		agent.addObserver((o, v) -> { if (v instanceof Double) sommes.add((Double) v); });
		for (int episode = 0; episode < 60; episode++) {
			agent.startEpisode();
			for (int pas = 0; pas < 100; pas++)
				env.doAction(agent.getAction(env.getEtatCourant()));
			agent.endEpisode();
		}
		double fin = moyenne(sommes.subList(50, 60));
		assertTrue(fin > sommes.get(0));
		// au hasard, le robot reste en moyenne sur place
		assertTrue(fin > 100);
	}

	@Test
	public void laMainAuSolResteOuElleAToucheEtLeCorpsGlisse() {
		CrawlingRobot robot = new CrawlingRobot();
		robot.setAnglebras(0);
		robot.setAnglemain(-1.2);
		double xmain = robot.getXMain();
		// la main, au sol, revient vers le corps : le corps avance
		robot.bougeMain(-2.0);
		assertEquals(xmain, robot.getXMain(), 1e-9);
		assertTrue(robot.getPosRobot() > 30);
		// lever la main puis la reposer par le meme chemin ne deplace pas le robot
		double pos = robot.getPosRobot();
		robot.bougeBras(1.2);
		robot.bougeBras(0);
		assertEquals(pos, robot.getPosRobot(), 1e-9);
		// en l'air le corps ne bouge pas
		robot.bougeBras(1.2);
		pos = robot.getPosRobot();
		robot.bougeMain(0);
		assertEquals(pos, robot.getPosRobot(), 0);
		robot.resetPositions();
		assertEquals(0, robot.getPosRobot(), 0);
	}

	@Test
	public void doActionSuitLesIndicesEtEnvoieLeDeplacementCommeRecompense() {
		env.reset();
		env.addObserver((o, v) -> notifies.add(v));
		assertEquals(4, env.getActionsPossibles(env.getEtatCourant()).size());
		CrawlingRobot robot = env.getRobot();
		double pos = robot.getPosRobot();
		Etat e = env.doAction(ActionCrawler.BRASUP);
		assertEquals(new EtatCrawlingRobot(5, 6), e);
		assertEquals(env.getEtatsBras()[5], robot.getAnglebras(), 0);
		assertEquals(robot.getPosRobot() - pos, (Double) notifies.get(0), 0);
		// en bas de l'intervalle des angles, plus de DOWN
		env.setEtatCourant(new EtatCrawlingRobot(0, 0));
		assertEquals(List.of(ActionCrawler.BRASUP, ActionCrawler.MAINUP), env.getActionsPossibles(env.getEtatCourant()));
		// un autre etat que l'etat courant : en haut des intervalles, plus de UP
		assertEquals(List.of(ActionCrawler.BRASDOWN, ActionCrawler.MAINDOWN), env.getActionsPossibles(new EtatCrawlingRobot(8, 12)));
		notifies.clear();
		assertSame(env.getEtatCourant(), env.doAction(ActionCrawler.BRASDOWN));
		assertTrue(notifies.isEmpty());
		assertFalse(env.estTerminal());
	}
}
