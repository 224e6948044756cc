package environnement;

import java.util.List;
import java.util.Map;

/**
 * Transition maps from getEtatTransitionProba are expected to sum to 1 over successor states, and
 * an action not allowed in the state raises IllegalActionException. Absorbing states are the ones
 * from which the environment leaves to a final state.
 */
public interface MDP {

	//retourne la liste des Etats accessibles de l'environnement
	List<Etat> getEtatsAccessibles();

	//retourne le nombre d'Etats accessibles
	int getNbEtatsAccessibles();
	
	//retourne le nombre d'Etats
	int getNbEtats();
		
	//retourne un etat initial
	Etat getEtatInit();
	
	//retourne la liste des actions possibles dans un etat
	List<Action> getActionsPossibles(Etat e);
	
	//retourne la liste de paires (etat,proba) accessibles actionnant a partir d'un etat
	Map<Etat,Double> getEtatTransitionProba(Etat e, Action a) throws IllegalActionException, Exception; 
	
	//retourne une recompense numerique pour le passage de l'etat initial a l'etat final en effectuant action
	double getRecompense(Etat etatInitial,Action action,Etat etatFinal);
	
	//retourne la recompense maximale pour le MDP
	double getRecompenseMax();
	
	//retourne vrai si l'etat passe en parametre represente un etat final de l'environnement 
	boolean estTerminal(Etat e);
	
	//retourne vrai si l'etat passe en parametre est absorbant dans le MDP
	//utile pour remettre l'agent dans l'etat initial ou obtenir
	//des proprietes d'arret du MDP
	boolean estAbsorbant(Etat e);
	
	//retourne vrai si l'etat passe en parametre est associe a une recompense
	boolean estBut(Etat e);
}
