/*
 * Crawler state as a pair of angle indices, with equality and hash based on that pair only. indice
 * flattens the pair row by row, using a hand-angle count held in a static field that every state
 * shares, so that count must be set before the indices are distinct. Example with 13 hand angles:
 * (5,6) gives 5 * 13 + 6 = 71.
 */
package environnement.crawler;

import environnement.Etat;

import java.util.Objects;

/**
 * Etat du robot : indice de l'angle du bras et indice de l'angle de la main. Jamais terminal.
 */
public class EtatCrawlingRobot implements Etat {

	/**
	 * Static, so the last values set apply to every state at once.
	 */
	private static int nbAngleBras;
	private static int nbAngleMain;

	int indicebras;
	int indicemain;

	public EtatCrawlingRobot(int _indicebras, int _indicemain) {
		indicebras = _indicebras;
		indicemain = _indicemain;
	}

	@Override
	public boolean estTerminal() {
		return false;
	}

	@Override
	public int indice() {
		return indicebras * nbAngleMain + indicemain;
	}

	@Override
	public int hashCode() {
		return Objects.hash(indicebras, indicemain);
	}

	@Override
	public boolean equals(Object e) {
		return e instanceof EtatCrawlingRobot && ((EtatCrawlingRobot) e).indicebras == indicebras
				&& ((EtatCrawlingRobot) e).indicemain == indicemain;
	}

	@Override
	public Object clone() {
		return new EtatCrawlingRobot(indicebras, indicemain);
	}

	@Override
	public String toString() {
		return "(" + indicebras + "," + indicemain + ")";
	}

	public static int getNbAngleBras() {
		return nbAngleBras;
	}

	public static void setNbAngleBras(int _nbAngleBras) {
		nbAngleBras = _nbAngleBras;
	}

	public static int getNbAngleMain() {
		return nbAngleMain;
	}

	public static void setNbAngleMain(int _nbAngleMain) {
		nbAngleMain = _nbAngleMain;
	}
}
