/*
 * Runs a GridworldMDP as a live environment: doAction samples the next state from the MDP's
 * transition probabilities, moves there and sends the arrival reward to observers.
 */
package environnement.gridworld;

import environnement.Action;
import environnement.Environnement;
import environnement.Etat;
import environnement.IllegalActionException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import util.HashMapUtil;

public class GridworldEnvironnement extends Environnement {

	protected Etat etat;							//etat courant de l'agent dans l'environnement

	protected GridworldMDP gridworldmdp;
	
	private Random rand;
	
	protected static boolean DISP=false;
	
	public GridworldEnvironnement(Etat _e, GridworldMDP _pb){
        etat=_e;
        gridworldmdp = _pb;
        rand=new Random();
	}
	
	public GridworldEnvironnement(GridworldMDP _pb){
		this(_pb.getEtatInit(),_pb);
	}
	
	

	
	@Override
	public List<Action> getActionsPossibles(Etat _e) {
		return gridworldmdp.getActionsPossibles(_e);
	}


	/**
	 * If the MDP rejects the state and action pair, the trace is printed and an empty set is
	 * returned.
	 */
	@Override
	public Set<Etat> getEtatSuccesseurs(Etat _e, Action _a) {
		try {
			return gridworldmdp.getEtatTransitionProba(_e, _a).keySet();
		} catch (Exception e) {
			e.printStackTrace();
			return new HashSet<Etat>();
		}
	}
	
	@Override
	public Etat doAction(Action _a) {
		try {

			HashMapUtil l=gridworldmdp.getEtatTransitionProba(etat, _a);
			
			// Picks the first state at which the running probability sum exceeds a uniform draw;
			// with shares 0.8, 0.1, 0.1 and r = 0.85, the sums are 0.8 and then 0.9, so the second
			// state is chosen.
			double r=rand.nextDouble();
			double sum=0;
			Iterator<Etat> it=l.keySet().iterator();
			while(it.hasNext()){
				Etat e=it.next();
				sum+=l.get(e);
				
				if(r<sum){
					Etat olde = etat;

					// setEtatCourant sends a plain notification before the reward notification
					// that follows.
					this.setEtatCourant(e);
					
					double rwd=gridworldmdp.getRecompense(olde, _a, e);

					this.notifyObs(rwd);
					if (DISP)
						System.out.println( olde+" action "+ _a +" --> " +etat + " recompense" + rwd);
					return e;
				}
				
			}

			// Reached when the map is empty, as for a terminal state: observers are notified and
			// null is returned without moving.
			this.notifyObs();

			return null;
		} catch (IllegalActionException e) {
			System.out.println(e.getMessage());
			return this.getEtatCourant();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
		
	}
	
	@Override
	public void reset() {
		this.setEtatCourant(gridworldmdp.getEtatInit());
	}

	public GridworldMDP getGridworldmdp() {
		return gridworldmdp;
	}

	
	@Override
	public Etat getEtatCourant() {
		return etat;
	}

	
	@Override
	public void setEtatCourant(Etat e) {
		this.etat = e;
		this.notifyObs();
	}
	
	@Override
	public boolean estTerminal() {
		return etat.estTerminal();
	}
	
	public static void setDISP(boolean _disp) {
		DISP = _disp;
	}
	
}
