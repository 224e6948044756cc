/*
 * Lets a user drive the agent one step at a time: getAction returns the last chosen action, and
 * setAction both stores it and plays one step in the environment.
 */
package agent.strategy;

import agent.rlagent.IRLAgent;

import environnement.Action;
import environnement.Etat;
import environnement.gridworld.ActionGridworld;

import java.util.List;

public class StrategyManuel extends StrategyExploration{

	protected Action a;
	
	public StrategyManuel(IRLAgent _agent){
		super(_agent);
		a = ActionGridworld.NONE;
	}
	
	@Override
	public Action getAction(Etat _e) {
		return a;
	}

	public void setAction(Action _a){
		a = _a;				
		Etat e = agent.getEnv().getEtatCourant();
		if (! agent.getEnv().estTerminal()) {
			
		
			List<Action> actionsLegales = agent.getActionsLegales(e);
			// When EXIT is the only legal action, the chosen action is replaced by EXIT, and the
			// episode is closed after the move.
			if (actionsLegales.size() == 1 && actionsLegales.get(0) == ActionGridworld.EXIT) {
				a = ActionGridworld.EXIT;
				agent.getAction(e); // pour mettre a jour la Q-valeur
				agent.setNbpasparepisode(agent.getNbpasparepisode() + 1);				
				agent.getEnv().doAction(ActionGridworld.EXIT); // va porter l'agent dans
																		// etat absorbant
				agent.endEpisode(); // on a fini cette episode			
			} else {
				agent.getAction(e);			
				agent.setNbpasparepisode(agent.getNbpasparepisode() + 1);
				agent.getEnv().doAction(a);
			}
		}
	}
}
