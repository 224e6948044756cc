/*
 * Abstract base for agents that expose a value per state and a list of preferred actions, adding
 * episode and step counters and a value range. reset clears the counters and notifies observers,
 * while startEpisode and endEpisode bracket each episode. endEpisode is the only place the episode
 * number is incremented.
 */
package agent;

import environnement.Action;
import environnement.Etat;

import java.util.List;
import java.util.Random;

public abstract class ValueAgent extends Agent {

	protected double vmin,vmax;
	protected int episodeNb;
	protected int maxnbpasparepisode = 200; 
	public int nbpasparepisode = 0;
	
	
	protected Random rand=new Random();

	
	
	public abstract List<Action> getPolitique(Etat e) ;

	public abstract double getValeur(Etat e) ; 
	
	/**
	 * vmin starts at the largest double and vmax at the most negative one, so the range holds no
	 * real values until some are recorded.
	 */
	public void reset() {
		episodeNb = 0;
		nbpasparepisode = 0;
		vmin = Double.MAX_VALUE;
		vmax = - Double.MAX_VALUE;
		notifyObs();
	}

	public void startEpisode() {
		nbpasparepisode = 0;
		System.out.println("\n\n Episode " + episodeNb);
	}

	public void endEpisode() {
		System.out.println("fin de l'episode "+ episodeNb + " nb pas " + getNbpasparepisode());
		this.episodeNb++;
	}


	public double getVmin() {
		return vmin;
	}

	public double getVmax() {
		return vmax;
	}


	public int getEpisodeNb() {
		return episodeNb;
	}

	public int getMaxnbpasparepisode() {
		return maxnbpasparepisode;
	}

	public void setMaxnbpasparepisode(int maxnbpasparepisode) {
		this.maxnbpasparepisode = maxnbpasparepisode;
	}

	public int getNbpasparepisode() {
		return nbpasparepisode;
	}

	public void setNbpasparepisode(int nbpasparepisode) {
		this.nbpasparepisode = nbpasparepisode;
	}

}
