/*
 * Checks the book grid, which is 4 cells wide and 3 high with a wall at (1,1). It covers moves and
 * rewards in the environment, the model's transition probabilities, state counts, indices and
 * rewards, and the goal and start cells of a grid built from strings.
 */
package environnement.gridworld;

import static environnement.gridworld.ActionGridworld.EST;
import static environnement.gridworld.ActionGridworld.EXIT;
import static environnement.gridworld.ActionGridworld.NORD;
import static environnement.gridworld.ActionGridworld.OUEST;
import static environnement.gridworld.ActionGridworld.SUD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import environnement.Action;
import environnement.Etat;
import environnement.IllegalActionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GridworldTest {

	private GridworldMDP livre = GridworldMDP.getBookGrid();

	private static EtatGrille case_(int x, int y) {
		return new EtatGrille(x, y, 4, 3);
	}

	@Test
	public void deplacementsMursBordsSortieEtReset() {
		// No slipping, so the destination of each move can be asserted.
		livre.setProba(0);
		GridworldEnvironnement env = new GridworldEnvironnement(livre);
		List<Object> recompenses = new ArrayList<Object>();
		// Keeps only the non-null notifications, which are the rewards of the steps taken.
		env.addObserver((o, r) -> { if (r != null) recompenses.add(r); });
		assertEquals(case_(0, 2), env.getEtatCourant());
		// le bord ouest et le mur en (1,1) laissent l'agent sur place
		assertEquals(case_(0, 2), env.doAction(OUEST));
		assertEquals(case_(1, 2), env.doAction(EST));
		// NORD lowers y, so from (1,2) it would run into the wall.
		assertEquals(case_(1, 2), env.doAction(NORD));
		env.setEtatCourant(case_(2, 0));
		assertEquals(case_(3, 0), env.doAction(EST));
		// une case de sortie n'offre que EXIT, qui mene a l'etat terminal
		assertEquals(List.of(EXIT), env.getActionsPossibles(env.getEtatCourant()));
		// une action illegale est refusee : ni deplacement ni recompense
		assertEquals(case_(3, 0), env.doAction(SUD));
		assertTrue(env.doAction(EXIT).estTerminal());
		assertTrue(env.estTerminal());
		// There is one reward per legal action: 1 for entering (3,0), 0 for each of the others,
		// and nothing for the refused SUD.
		assertEquals(List.of(0.0, 0.0, 0.0, 1.0, 0.0), recompenses);
		env.reset();
		assertEquals(case_(0, 2), env.getEtatCourant());
	}

	@Test
	public void leGlissementSuitLaProbabilite() {
		GridworldEnvironnement env = new GridworldEnvironnement(livre);
		int nord = 0;
		for (int i = 0; i < 2000; i++) {
			env.reset();
			if (env.doAction(NORD).equals(case_(0, 1))) nord++;
		}
		// With the default slipping, about 0.8 of the NORD moves from the start reach (0,1), and
		// the 0.05 margin allows for sampling noise over 2000 tries.
		assertEquals(0.8, nord / 2000.0, 0.05);
	}

	@Test
	public void probabilitesDeTransition() throws Exception {
		// The split is 0.8 forward and 0.1 to each side: EST reaches (1,2), while OUEST hits the
		// edge and stays on (0,2).
		assertEquals(Map.of(case_(0, 1), 0.8, case_(1, 2), 0.1, case_(0, 2), 0.1), livre.getEtatTransitionProba(case_(0, 2), NORD));
		// les deux directions bloquees du coin s'ajoutent sur place
		assertEquals(Map.of(case_(0, 0), 0.9, case_(1, 0), 0.1), livre.getEtatTransitionProba(case_(0, 0), NORD));
		// EXIT from an exit cell reaches the terminal state with certainty, and the terminal state
		// itself has no transitions.
		assertEquals(Map.of(new EtatGrille(-1, -1, 4, 3), 1.0), livre.getEtatTransitionProba(case_(3, 1), EXIT));
		assertTrue(livre.getEtatTransitionProba(new EtatGrille(-1, -1, 4, 3), EXIT).isEmpty());
		// A move on an exit cell and EXIT on an ordinary cell are both refused with the checked
		// exception.
		assertThrows(IllegalActionException.class, () -> livre.getEtatTransitionProba(case_(3, 1), NORD));
		assertThrows(IllegalActionException.class, () -> livre.getEtatTransitionProba(case_(0, 0), EXIT));
		// 0.85 + 0.075 + 0.075 ne fait pas 1.0 exactement en double
		livre.setProba(0.15);
		// 1 - 0.15 gives exactly 0.85 for the forward cell.
		assertEquals(0.85, livre.getEtatTransitionProba(case_(0, 2), NORD).get(case_(0, 1)), 0);
		// toutes les transitions des quatre grilles somment a 1
		for (GridworldMDP mdp : List.of(livre, GridworldMDP.getBridgeGrid(), GridworldMDP.getCliffGrid(), GridworldMDP.getDiscountGrid()))
			for (Etat e : mdp.getEtatsAccessibles())
				for (Action a : mdp.getActionsPossibles(e))
					assertEquals(1.0, mdp.getEtatTransitionProba(e, a).values().stream().mapToDouble(p -> p).sum(), 1e-12);
	}

	@Test
	public void etatsRecompensesEtCases() {
		// 12 cells minus the wall leaves 11 states, and the count of 13 adds the terminal state,
		// whose index is 4 * 3 = 12.
		assertEquals(11, livre.getNbEtatsAccessibles());
		assertFalse(livre.getEtatsAccessibles().contains(case_(1, 1)));
		assertEquals(13, livre.getNbEtats());
		assertEquals(12, new EtatGrille(-1, -1, 4, 3).indice());
		// Entering the exit cell (3,1) costs -1, while leaving it by EXIT pays 0.
		assertEquals(-1.0, livre.getRecompense(case_(3, 2), NORD, case_(3, 1)), 0);
		assertEquals(0.0, livre.getRecompense(case_(3, 1), EXIT, new EtatGrille(-1, -1, 4, 3)), 0);
		livre.setRecompenseEtatNormal(-0.04);
		// The reward of ordinary cells can be changed and then applies to moves between them.
		assertEquals(-0.04, livre.getRecompense(case_(0, 2), NORD, case_(0, 1)), 0);
		assertEquals(1.0, livre.getRecompenseMax(), 0);
		assertEquals(10.0, GridworldMDP.getBridgeGrid().getRecompenseMax(), 0);
		// (3,1) is an exit cell, and the start cell (0,2) is not.
		assertTrue(livre.estAbsorbant(3, 1));
		assertFalse(livre.estAbsorbant(0, 2));
		assertTrue(livre.estTerminal(new EtatGrille(-1, -1, 4, 3)));
		// A one-row grid of two cells: the start S and a cell that the test expects to be the
		// goal.
		GridworldMDP but = new GridworldMDP(new String[][] { { "S", "." } });
		assertTrue(but.estBut(1, 0));
		assertFalse(but.estBut(0, 0));
		assertEquals(new EtatGrille(0, 0, 2, 1), but.getEtatInit());
	}
}
