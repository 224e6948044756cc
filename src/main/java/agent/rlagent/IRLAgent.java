package agent.rlagent;

import environnement.Action;
import environnement.Environnement;
import environnement.Etat;

import java.util.List;

/**
 * Agent qui apprend par renforcement en observant les recompenses de son environnement.
 */
public interface IRLAgent {

	Environnement getEnv();

	//actions executables dans l'etat e
	List<Action> getActionsLegales(Etat e);

	Action getAction(Etat e);

	//actions legales de meilleure Q-valeur dans l'etat e
	List<Action> getPolitique(Etat e);

	int getNbpasparepisode();

	void setNbpasparepisode(int nbpasparepisode);

	void startEpisode();

	void endEpisode();

	void setGamma(double gamma);

	void setAlpha(double alpha);

	//exploration epsilon-greedy de taux epsilon
	void setStratExplorationGreedy(double epsilon);

	double getQValeur(Etat e, Action a);
}
