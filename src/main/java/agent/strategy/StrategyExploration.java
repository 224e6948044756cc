package agent.strategy;

import agent.rlagent.IRLAgent;

import environnement.Action;
import environnement.Etat;

public abstract class StrategyExploration {

	protected IRLAgent agent;

	public StrategyExploration(IRLAgent _agent) {
		agent = _agent;
	}

	//action choisie par la strategie dans l'etat _e
	public abstract Action getAction(Etat _e);
}
