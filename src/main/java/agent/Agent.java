package agent;

import environnement.Action;
import environnement.Etat;

import java.util.Observable;

public abstract class Agent extends Observable{
	
	public abstract Action getAction(Etat _e); //point d'entree pour l'apprentissage par renforcement : 
										   //etant donnee la description d'un etat de l'env, 
										   //renvoyer (en fonction de la politique de l'agent) 
										   //une action  
	
	public void notifyObs(){
		// Observable ignores notifyObservers unless setChanged was called first, so every
		// notification sets the changed flag itself.
		setChanged();
		notifyObservers();
	}
	
	public void notifyObs(Object arg){
		setChanged();
		notifyObservers(arg);
	}
	
}
