/*
 * Defines a grid MDP from a string array: "#" marks walls, "S" the start, a number a reward cell,
 * and other cells are plain. Moves are noisy: they go the intended way with probability 1-proba
 * and to each side with proba/2, and a blocked move keeps the agent in place. Reward cells are
 * absorbing, since their only action is EXIT, which leads to the (-1,-1) state. Rewards depend
 * only on the arrival state, so a cell's number is earned on entering it.
 */
package environnement.gridworld;

import environnement.Action;
import environnement.Etat;
import environnement.IllegalActionException;
import environnement.MDP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.HashMapUtil;

public class GridworldMDP implements MDP {
	
	public Grille grille;

	private double recompenseEtatNormal;
	private double proba;



	@Override
	public List<Etat> getEtatsAccessibles() {
		List<Etat> l = new ArrayList<Etat>();
		// Lists every non-wall cell, with columns x in the outer loop and rows y in the inner one.
		for (int x=0; x<grille.getLargeur(); x++){
			for (int y=0; y<grille.getHauteur(); y++){
				if (!grille.getItem(x,y).equals("#")){
					l.add(new EtatGrille(x,y,grille.getLargeur(), grille.getHauteur()));
				}
			}
		}
		return l;
	}
	
	@Override
	public Etat getEtatInit() {
		// Returns the first "S" cell found in that same order, or null if the grid has none.
		for (int x=0; x<grille.getLargeur(); x++){
			for (int y=0; y<grille.getHauteur(); y++){
				if (grille.getItem(x,y).equals("S")){
					return new EtatGrille(x,y,grille.getLargeur(), grille.getHauteur());
				}
			}
		}
		return null;		
	}
	
	@Override
	public List<Action> getActionsPossibles(Etat _e) {
		List<Action> list = new ArrayList<Action>(4);
		// Terminal states have no actions; a cell whose text parses as a number offers only EXIT,
		// and any other cell, walls included, offers the four moves.
		if (estTerminal(_e)) return list;
		
		try {
			Double.parseDouble(grille.getItem(_e));
		} catch (NumberFormatException e) {

			list.add(ActionGridworld.NORD);
			list.add(ActionGridworld.SUD);
			list.add(ActionGridworld.EST);
			list.add(ActionGridworld.OUEST);
			return list;
		}
		
		list.add(ActionGridworld.EXIT);
		return list;
	}


	@Override
	public HashMapUtil getEtatTransitionProba(Etat _e, Action _a) throws Exception {


		HashMapUtil l = new HashMapUtil();
		if (estTerminal(_e)) return l;

		List<Action> laction = getActionsPossibles(_e);
		int larg = grille.getLargeur();
		int haut = grille.getHauteur();

		if (! laction.contains(_a)){
			throw new IllegalActionException("Action "+ _a + " non autorisee dans etat " + _e);
		}
        
		// An absorbing cell sends every legal action, which can only be EXIT, with probability 1
		// to the (-1,-1) state.
		if (estAbsorbant(_e)) {

			Etat esuivant = new EtatGrille(-1,-1,larg,haut);
	        l.putSomme(esuivant, 1.0);
	        
	        return l;
		}
		
		// The index is decoded as y*width+x; for a width of 4, index 9 gives x=1, y=2.
		int _y = _e.indice()/larg;
		int _x = _e.indice()%larg;
		
		// A move off the grid or into a wall yields a copy of _e, so blocked shares stay on the
		// current cell; north is y-1, toward the first row of the array.
		Etat enord = (estAutorise(_x, _y - 1) ? new EtatGrille(_x, _y - 1, larg, haut) : (Etat)_e.clone());
		Etat esud  = (estAutorise(_x, _y + 1) ? new EtatGrille(_x, _y + 1, larg, haut) : (Etat)_e.clone());
		Etat eest  = (estAutorise(_x + 1, _y) ? new EtatGrille(_x + 1, _y, larg, haut) : (Etat)_e.clone());
		Etat eouest= (estAutorise(_x - 1, _y) ? new EtatGrille(_x - 1, _y, larg, haut) : (Etat)_e.clone());

        // With proba 0.2, NORD gives 0.8 to the north cell and 0.1 each to east and west; when two
        // outcomes are the same state, such as two blocked sides, they go under one key through
        // putSomme.
        if (_a.equals(ActionGridworld.NORD) || _a.equals(ActionGridworld.SUD)){
            if (_a.equals(ActionGridworld.NORD)) l.putSomme(enord, 1.0 - proba);
            else l.putSomme(esud, 1.0 - proba);
			l.putSomme(eest, proba / 2.0);
			l.putSomme(eouest, proba / 2.0);
		}
		
        if (_a.equals(ActionGridworld.EST) || _a.equals(ActionGridworld.OUEST)){
        	if(_a.equals(ActionGridworld.EST)) l.putSomme(eest, 1.0 - proba);
        	else l.putSomme(eouest, 1.0 - proba);
			l.putSomme(esud, proba / 2.0);
			l.putSomme(enord, proba / 2.0);
		}

		
		if (!checkSumProba(l)){
			throw new Exception("Somme des probabilites de transition pour un etat ne vaut pas 1!");
		}
		return l;
	}

	private boolean checkSumProba(HashMapUtil l){
		double sum = 0.0;
		for (Etat e : l.keySet()){
			sum += l.get(e);						
		}
		// the shares are summed in the map's order, so the total may differ from 1 by a rounding error
		if (Math.abs(sum - 1.0) > 1e-9){
			return false;
		}
		return true;
	}

	private boolean estAutorise(int _x, int _y){
		if (_y < 0 || _y >= grille.getHauteur()) return false;
		if (_x < 0 || _x >= grille.getLargeur()) return false;
			
		if (grille.getItem(_x, _y).equals("#")) return false;
		
		return true;
	}
		
	@Override
	public double getRecompense(Etat _e, Action _a,Etat _es) {
		return getRecompenseEtatArrivee(_es);
	}
	
	/**
	 * Arrival rewards are 0 for a terminal state, the cell's number for a reward cell, and
	 * recompenseEtatNormal otherwise.
	 */
	public double getRecompenseEtatArrivee(Etat _es){
		if (_es.estTerminal()) return 0.0;
		try{
			return Double.parseDouble(grille.getItem(_es));
		}catch (NumberFormatException e){}
		return recompenseEtatNormal;
	}
	
	@Override
	public boolean estTerminal(Etat _e) {
		return _e.estTerminal();
	}

	@Override
	public double getRecompenseMax() {
		// Scans every accessible state, action and successor for the highest reward, printing and
		// skipping any pair that throws; with no pairs the result stays at -Double.MAX_VALUE.
		double rmax = - Double.MAX_VALUE;
		for (Etat _e : getEtatsAccessibles()){
			for (Action _a : getActionsPossibles(_e)){
				try{
					Map<Etat,Double> map = getEtatTransitionProba(_e, _a);
					for (Etat _es : map.keySet()){
						if (rmax < getRecompense(_e, _a, _es)){
							rmax = getRecompense(_e, _a, _es);
						}
					}
				}catch(Exception e){e.printStackTrace();}
			}
		}
		return rmax;
	}
	
	public double getRecompenseEtatNormal() {
		return recompenseEtatNormal;
	}


	public void setRecompenseEtatNormal(double _r) {
		System.out.println("valeur recompenses etats normaux:" + _r);
 
		this.recompenseEtatNormal = _r;
	}

	public double getProba() {
		return proba;
	}

	public void setProba(double proba) {
		System.out.println("valeur du bruit:" + proba);

		this.proba = proba;
	}


	
	/**-------------------------Constructeurs------------------*/
	public GridworldMDP(Grille _grille, double _r, double _p){
        grille = _grille;
        recompenseEtatNormal = _r;
        proba = _p;
	}

	public GridworldMDP(String[][] _grille, double _r, double _p){
        grille = new Grille(_grille);
        recompenseEtatNormal = _r;
        proba = _p;
	}

	/**
	 * Defaults to a plain-cell reward of 0 and noise of 0.2.
	 */
	public GridworldMDP(String[][] _grille){
        grille = new Grille(_grille);
        recompenseEtatNormal = 0;
        proba = 0.2;
	}
	



	public static GridworldMDP getCliffGrid() {
		// Rows of the array are y and columns are x, so the first row listed is y=0.
		String[][] grid = { {" "," "," "," "," "," "," "," "," "},
							{" "," "," "," "," "," "," "," "," "},
							{"S"," "," "," "," "," "," "," "," "},
							{"-10","-10","-10","-10","-10","-10","-10","-10","10"} };
		return new GridworldMDP(grid);
	}

	public static GridworldMDP getBookGrid() {
		String[][] grid = { {" "," "," ","1"},
							{" ","#"," ","-1"},
							{"S"," "," "," "} };
		return new GridworldMDP(grid);
	}

	public static GridworldMDP getBridgeGrid() {
		String[][] grid = {	{"#","-100","-100","-100","-100","-100","#"},
							{"1","S"," "," "," "," ", "10"},
							{"#","-100","-100","-100","-100","-100","#"} };
		return new GridworldMDP(grid);
	}

	public static GridworldMDP getDiscountGrid() {
		String[][] grid = { {" "," "," "," "," "},
							{" ","#"," "," "," "},
							{" ","#","1","#","10"},
							{"S"," "," "," "," "},
							{"-10","-10","-10","-10","-10"} };
		return new GridworldMDP(grid);
	}

	@Override
	public boolean estAbsorbant(Etat _e) {
		// Les cases "#" ne sont pas absorbantes ; les cases portant une recompense numerique
		// sont absorbantes
		if (grille.getItem(_e).equals("#")) return false; 
		try{
			Double.parseDouble(grille.getItem(_e));
			return true;
		}catch(NumberFormatException e){}
		return false;
	}
	
	/**
	 * Convenience overload that builds the cell state from coordinates, using this grid's size.
	 */
	public boolean estAbsorbant(int _x, int _y){
		int larg = grille.getLargeur();
		int haut = grille.getHauteur();
		Etat e = new EtatGrille(_x,_y,larg,haut);		
		return estAbsorbant(e);
	}

	@Override
	public int getNbEtatsAccessibles() {
		return getEtatsAccessibles().size();
	}

	@Override
	public int getNbEtats() {
		// Counts every cell, walls included, plus one extra state.
		return grille.getHauteur()*grille.getLargeur()+1;
	}

	@Override
	public boolean estBut(Etat _e) {
		// Only cells holding "." count as goals, and the state must be an EtatGrille.
		EtatGrille e = (EtatGrille) _e;
		if (grille.getItem(e.x, e.y).equals(".")) {
			return true;
		}
		return false;
	}

	public boolean estBut(int _x, int _y){
		int larg = grille.getLargeur();
		int haut = grille.getHauteur();
		Etat e = new EtatGrille(_x,_y,larg,haut);		
		return estBut(e);
	}
}
