package agent.strategy;

import agent.rlagent.IRLAgent;

import environnement.Action;
import environnement.Etat;

import java.util.List;
import java.util.Random;

/**
 * Avec la probabilite epsilon une action legale au hasard, sinon une des actions de la politique
 * de l'agent ; null quand aucune action n'est legale.
 */
public class StrategyGreedy extends StrategyExploration {

	protected double epsilon;
	private Random rand = new Random();

	public StrategyGreedy(IRLAgent _agent, double _epsilon) {
		super(_agent);
		epsilon = _epsilon;
	}

	@Override
	public Action getAction(Etat _e) {
		List<Action> actionsLegales = agent.getActionsLegales(_e);
		if (actionsLegales.isEmpty()) return null;
		List<Action> choix = (rand.nextDouble() < epsilon) ? actionsLegales : agent.getPolitique(_e);
		return choix.get(rand.nextInt(choix.size()));
	}
}
