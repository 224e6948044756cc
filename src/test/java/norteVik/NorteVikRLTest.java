/*
 * Drives the crawler window through ENTER in the parameter fields and through the launch, pause
 * and stop buttons of the stepping thread. The tests check which values reach the agent, how many
 * steps are played, and on which thread the episode ends.
 */
package norteVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import agent.rlagent.QLearningAgent;

import environnement.Etat;
import environnement.crawler.CrawlingRobotEnvironnement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NorteVikRLTest {

	private CrawlingRobotEnvironnement env = new CrawlingRobotEnvironnement(9, 13);
	private List<String> recus = new ArrayList<String>();
	/**
	 * Records each setter call so the test sees exactly which values the fields forwarded.
	 */
	private QLearningAgent agent = new QLearningAgent(0.1, 0.9, env) {
		public void setGamma(double g) { recus.add("gamma " + g); super.setGamma(g); }
		public void setAlpha(double a) { recus.add("alpha " + a); super.setAlpha(a); }
		public void setStratExplorationGreedy(double e) { recus.add("epsilon " + e); super.setStratExplorationGreedy(e); }
	};
	private NorteVikRL vue;

	@Before
	public void ouvre() throws Exception {
		// Built on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> vue = new NorteVikRL(env, agent));
	}

	@After
	public void ferme() {
		vue.dispose();
	}

	private static void entree(JTextField champ, String texte) {
		champ.setText(texte);
		// Runs the action bound to ENTER in the field, as a key press would.
		champ.getActionMap().get(champ.getInputMap().get(KeyStroke.getKeyStroke("ENTER"))).actionPerformed(null);
	}

	private void clique(String debut) throws Exception {
		for (Component b : vue.pan.getComponents())
			if (b instanceof JButton && ((JButton) b).getText().startsWith(debut))
				SwingUtilities.invokeAndWait(((JButton) b)::doClick);
	}

	private int pasFaits() throws Exception {
		// Queues an empty task behind any pending steps, so the counter is read only after they
		// have run.
		SwingUtilities.invokeAndWait(() -> {});
		return agent.getNbpasparepisode();
	}

	@Test
	public void entreeDansUnChampRegleLAgentSaufTexteNonNumerique() {
		entree(vue.jtextgamma, "0.5");
		entree(vue.jtextalpha, "0.3");
		entree(vue.jtextepsilon, "0.2");
		// The test expects the step limit to keep only the integer part, 150.
		entree(vue.jtextnbpas, "150.7");
		// Bad text makes the ENTER action throw and leaves the agent's value unchanged, so recus
		// ends up holding only the three valid calls.
		assertThrows(NumberFormatException.class, () -> entree(vue.jtextgamma, "abc"));
		assertThrows(NumberFormatException.class, () -> entree(vue.jtextalpha, ""));
		assertThrows(NumberFormatException.class, () -> entree(vue.jtextepsilon, "0,2"));
		assertThrows(NumberFormatException.class, () -> entree(vue.jtextnbpas, "cent"));
		assertEquals(List.of("gamma 0.5", "alpha 0.3", "epsilon 0.2"), recus);
		assertEquals(150, agent.getMaxnbpasparepisode());
	}

	@Test
	public void lEpisodeSArreteSeulApresLeNombreDePas() throws Exception {
		Etat depart = env.getEtatCourant();
		agent.setMaxnbpasparepisode(5);
		vue.jtextfreq.setText("10");
		clique("lance");
		// The thread must end by itself once the 5-step limit is reached.
		vue.tthread.join(5000);
		assertFalse(vue.tthread.isAlive());
		assertEquals(5, pasFaits());
		assertEquals(1, agent.getEpisodeNb());
		// chaque pas change un seul indice de 1 : apres 5 pas le robot a bouge
		assertNotEquals(depart, env.getEtatCourant());
	}

	@Test
	public void lesPasEnAttenteALArretNeJouentPasEtLaFinVientApres() throws Exception {
		// la fin d'episode : son nombre de pas, et si elle vient du fil des evenements comme les pas
		List<String> fins = new ArrayList<String>();
		agent.addObserver((o, v) -> { if (v instanceof Double) fins.add(agent.getNbpasparepisode() + " " + SwingUtilities.isEventDispatchThread()); });
		agent.setMaxnbpasparepisode(5);
		vue.jtextfreq.setText("1000");
		clique("lance");
		// le fil des evenements est occupe : les pas s'y accumulent
		CountDownLatch occupe = new CountDownLatch(1);
		// Blocks the event thread until the countDown, while the stepping thread keeps queueing
		// steps behind it.
		SwingUtilities.invokeLater(() -> { try { occupe.await(); } catch (InterruptedException e) {} });
		Thread.sleep(200);
		occupe.countDown();
		vue.tthread.join(5000);
		assertEquals(5, pasFaits());
		// Exactly one episode end is expected, on the event thread and after the fifth step, which
		// means steps queued past the limit were not played.
		assertEquals(List.of("5 true"), fins);
	}

	@Test
	public void pauseRelanceEtStop() throws Exception {
		agent.setMaxnbpasparepisode(100000);
		vue.jtextfreq.setText("100");
		clique("lance");
		Thread.sleep(200);
		clique("pause");
		assertTrue(vue.tthread.isEnPause());
		Thread.sleep(100);
		// Steps already queued when pausing have run once the queue is flushed.
		int n = pasFaits();
		assertTrue(n > 0);
		Thread.sleep(200);
		// No step is added while the thread is paused.
		assertEquals(n, pasFaits());
		clique("pause");
		Thread.sleep(200);
		assertTrue(pasFaits() > n);
		clique("stop");
		vue.tthread.join(2000);
		assertFalse(vue.tthread.isAlive());
		// Flushes pending steps so the episode count is read after the stop has taken effect.
		pasFaits();
		assertEquals(1, agent.getEpisodeNb());
	}
}
