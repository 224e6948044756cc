package environnement.gridworld;

import environnement.Etat;

import java.util.Objects;

/**
 * Une case (x,y) de la grille ; l'etat construit en (-1,-1) est l'etat terminal atteint par EXIT.
 */
public class EtatGrille implements Etat {

	int x;
	int y;
	private int largeur;
	private int hauteur;

	public EtatGrille(int _x, int _y, int _largeur, int _hauteur) {
		x = _x;
		y = _y;
		largeur = _largeur;
		hauteur = _hauteur;
	}

	@Override
	public boolean estTerminal() {
		return x == -1 && y == -1;
	}

	@Override
	public int indice() {
		// l'etat terminal prend l'indice supplementaire largeur*hauteur compte par getNbEtats
		if (estTerminal()) return largeur * hauteur;
		return y * largeur + x;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y);
	}

	@Override
	public boolean equals(Object e) {
		return e instanceof EtatGrille && ((EtatGrille) e).x == x && ((EtatGrille) e).y == y;
	}

	@Override
	public Object clone() {
		return new EtatGrille(x, y, largeur, hauteur);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
