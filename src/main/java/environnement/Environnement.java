package environnement;

import java.util.List;
import java.util.Observable;
import java.util.Set;

public abstract class Environnement extends Observable {
	
	//retourne l'etat courant
	public abstract Etat getEtatCourant();
	
	//positionne l'etat courant
	public abstract void setEtatCourant(Etat e);
	
	//retourne l'ensemble des actions executables dans l'etat
	public abstract List<Action> getActionsPossibles(Etat e);
	
	//retourne la liste des etats successeurs possibles depuis _e en effectuant l'action _a
	public abstract Set<Etat> getEtatSuccesseurs(Etat _e, Action _a);
	
	//applique l'action passee en parametre a l'environnement depuis l'etat courant : change l'etat de l'env et renvoie le nouvel etat
	public abstract Etat doAction(Action _a);
	
	//ramene l'environnement a l'etat initial
	public abstract void reset();

	public abstract boolean estTerminal();
	
	/**
	 * The argument overload carries the reward of the step just taken; both environments send it
	 * this way.
	 */
	public void notifyObs(){
		setChanged();
		notifyObservers();
	}
	
	public void notifyObs(Object arg){
		setChanged();
		notifyObservers(arg);
	}
}
