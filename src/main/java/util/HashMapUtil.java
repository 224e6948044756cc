package util;

import environnement.Etat;

import java.util.HashMap;

public class HashMapUtil extends HashMap<Etat,Double> {

	//ajoute p a la probabilite deja associee a e (0 s'il n'y en a pas)
	public void putSomme(Etat e, double p) {
		merge(e, p, Double::sum);
	}
}
