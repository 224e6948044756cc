/*
 * Stores the grid strings as rows indexed by y and columns indexed by x, taking the width from the
 * first row. A state's index is turned back into x = index % width and y = index / width.
 */
package environnement.gridworld;

import environnement.Etat;

public class Grille {
	
	private int largeur;
	private int hauteur;
	
	private String[][] donnees;

	public Grille(String[][] _g){
        this.largeur = _g[0].length;
        this.hauteur = _g.length;
		this.donnees = _g;
	}
	
	public String getItem(int _x, int _y){
		return donnees[_y][_x];
	}
	
	public boolean isObstacle(int _x, int _y){
		return donnees[_y][_x].equals("#");
	}

	
	public String getItem(Etat _e){
		return getItem(_e.indice());
	}
	
	private String getItem(int _index){

		int _y = _index / this.largeur;
		int _x = _index % this.largeur;

		return getItem(_x,_y);
	}

	public int getLargeur() {
		return largeur;
	}

	public void setLargeur(int largeur) {
		this.largeur = largeur;
	}

	public int getHauteur() {
		return hauteur;
	}

	public void setHauteur(int hauteur) {
		this.hauteur = hauteur;
	}

	
	
	
}
