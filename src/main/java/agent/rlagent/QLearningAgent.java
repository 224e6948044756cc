/*
 * Learns Q-values for an environment it observes. getAction asks the exploration strategy for a
 * move and remembers the state and action. When the environment then notifies a Double reward,
 * update blends the old Q-value of that pair with the reward plus gamma times the best Q-value of
 * the environment's current state, which is the state just reached. It also adds the reward to a
 * running sum that endEpisode publishes and clears. Each step must therefore go getAction first,
 * then the environment's move, so that the right pair is credited.
 */
package agent.rlagent;

import agent.ValueAgent;
import agent.strategy.StrategyExploration;
import agent.strategy.StrategyGreedy;

import environnement.Action;
import environnement.Environnement;
import environnement.Etat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Q-learning. L'agent observe son environnement : chaque Double recu est la recompense du pas
 * qui vient d'etre fait depuis l'etat et avec l'action donnes par le dernier getAction.
 */
public class QLearningAgent extends ValueAgent implements IRLAgent, Observer {

	protected Environnement env;
	protected double alpha;
	protected double gamma;
	protected StrategyExploration stratExplo;

	//Q-valeurs, 0 pour une paire (etat,action) jamais mise a jour
	protected Map<Etat,Map<Action,Double>> qvaleurs = new HashMap<Etat,Map<Action,Double>>();

	/**
	 * Set by getAction and read by update, which credits the next reward to this state and action.
	 */
	protected Etat etatPrec;
	protected Action actionPrec;
	protected double sommeRecompenses = 0;

	public QLearningAgent(double _alpha, double _gamma, Environnement _env) {
		alpha = _alpha;
		gamma = _gamma;
		env = _env;
		stratExplo = new StrategyGreedy(this, 0.1);
		// This registration routes each step's reward from the environment into update.
		env.addObserver(this);
		reset();
	}

	@Override
	public Action getAction(Etat e) {
		etatPrec = e;
		actionPrec = stratExplo.getAction(e);
		return actionPrec;
	}

	@Override
	public void update(Observable o, Object arg) {
		if (arg instanceof Double) {
			double r = (Double) arg;
			// Example with alpha 0.5 and gamma 0.9: an old Q of 0, a reward of 0 and a best Q of
			// 0.5 in the reached state give 0.5 * 0.9 * 0.5 = 0.225.
			double q = (1 - alpha) * getQValeur(etatPrec, actionPrec)
					+ alpha * (r + gamma * getValeur(env.getEtatCourant()));
			qvaleurs.computeIfAbsent(etatPrec, e -> new HashMap<Action,Double>()).put(actionPrec, q);
			sommeRecompenses += r;
			vmin = Math.min(vmin, q);
			vmax = Math.max(vmax, q);
			notifyObs();
		}
	}

	@Override
	public double getQValeur(Etat e, Action a) {
		return qvaleurs.getOrDefault(e, Collections.emptyMap()).getOrDefault(a, 0.0);
	}

	@Override
	public double getValeur(Etat e) {
		// A state with no legal action, such as a terminal one, has value 0, so the update target
		// reduces to the reward alone.
		return getActionsLegales(e).stream().mapToDouble(a -> getQValeur(e, a)).max().orElse(0);
	}

	@Override
	public List<Action> getPolitique(Etat e) {
		double v = getValeur(e);
		List<Action> politique = new ArrayList<Action>();
		for (Action a : getActionsLegales(e)) {
			// Exact equality keeps every tied action, so on an empty table all legal actions score
			// 0 and all of them are returned.
			if (getQValeur(e, a) == v) politique.add(a);
		}
		return politique;
	}

	@Override
	public List<Action> getActionsLegales(Etat e) {
		return env.getActionsPossibles(e);
	}

	@Override
	public Environnement getEnv() {
		return env;
	}

	@Override
	public void endEpisode() {
		super.endEpisode();
		// la somme des recompenses de l'episode, lue par les indicateurs de recompense
		notifyObs(sommeRecompenses);
		sommeRecompenses = 0;
	}

	@Override
	public void reset() {
		// Clearing the table makes every pair read 0 again through the default in getQValeur.
		qvaleurs.clear();
		sommeRecompenses = 0;
		super.reset();
	}

	@Override
	public void setGamma(double _gamma) {
		gamma = _gamma;
	}

	@Override
	public void setAlpha(double _alpha) {
		alpha = _alpha;
	}

	@Override
	public void setStratExplorationGreedy(double epsilon) {
		stratExplo = new StrategyGreedy(this, epsilon);
	}

	public void setStratExploration(StrategyExploration _strat) {
		stratExplo = _strat;
	}
}
