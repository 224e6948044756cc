package vue;

import agent.Agent;
import agent.ValueAgent;

import environnement.Action;
import environnement.Environnement;
import environnement.Etat;
import environnement.gridworld.ActionGridworld;

import java.awt.EventQueue;

/**
 * Runs one episode: every delay ms it posts one agent step to the Swing event thread until stop is
 * set.
 */
public class ThreadEpisode extends Thread {
	protected Environnement env;
	protected Agent agent;
	protected int delay;
	protected boolean enPause =  false;
	protected boolean stop= false;
	public ThreadEpisode(Environnement e,Agent a,int _delay){
		super();
		env=e;
		agent=a;
		delay=_delay;
		
	}
	/**
	 * retourne un booléen indiquant l'état de pause du thread
	 * @return booléen indiquant l'état de pause du thread
	 */
	public boolean isEnPause() {
		return this.enPause ;
	}
	
	/**
	 * met le thread en pause (sans le terminer)
	 */
	public void pause (){
		// Only sets the flag; run checks it at the top of its next iteration.
		if (!this.enPause){
			this.enPause = true;
		}
	}
	
	/**
	 * relance l'exécution du thread
	 */
	public void play (){
		if (this.enPause){
			this.enPause = false;
			// notify requires this monitor; it wakes the wait in run.
			synchronized (this) {
                notify();
      }
		}
	}
	
	/**
	 * exécution du thread
	 */
	public void run() {
		while(!stop)
	{
		//attendre que l'execution ne soit plus en pause pour lancer la méthode run
		synchronized (this){
			// stopThread also notifies, so a paused thread leaves the wait. That iteration still
			// sleeps and posts one step before the loop test; that step sees stop and does nothing.
			if (enPause) {
				try {
					this.wait();
				} catch (InterruptedException e) {  
					e.printStackTrace();
				}
			}
		}
		try{
		    sleep(delay);
		}catch(InterruptedException e){e.printStackTrace();}
			// Each step runs on the event thread, the same thread as the view. The loop only
			// sleeps between posts, so steps can still be queued when stop is seen: they do nothing.
			EventQueue.invokeLater(new Runnable(){

				public void run(){
					if (stop) return;
					Etat etat=env.getEtatCourant();
				
					Action act=agent.getAction(etat);
					int n=0; int nbmax=0;
					if (agent instanceof ValueAgent){
						n=((ValueAgent)agent).getNbpasparepisode();
						nbmax=((ValueAgent)agent).getMaxnbpasparepisode();
						((ValueAgent)agent).setNbpasparepisode(n+1);
					}
					env.doAction(act);
					// With nbmax = 100, n runs 0..99 and the stop comes after the 100th step. For
					// a non-ValueAgent both are 0, so it stops after the first step.
					if ((act==ActionGridworld.EXIT) || (n>=nbmax-1))
					   { stopThread();
				        }
				}  
		    });
			
		}
	System.out.println();
	// Runs on the event thread after the steps still queued there.
	if (agent instanceof ValueAgent) EventQueue.invokeLater(((ValueAgent)agent)::endEpisode);

	}

	/**
	 * @return the delay
	 */
	public int getDelay() {
		return delay;
	}
	/**
	 * @param _delay the delay to set
	 */
	public void setDelay(int _delay) {
		this.delay = _delay;
	}
	
	/**
	 * Also notifies so that a paused run leaves its wait and can see stop.
	 */
	public void stopThread(){
		
		stop = true;
		synchronized (this){
			this.notify();
		}
		
	}

}
