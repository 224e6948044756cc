/*
 * Contract for environment states: terminal flag, numeric index, equality, hashing and copying.
 */
package environnement;

public interface Etat extends Cloneable{

	public boolean estTerminal();
	
	//identifiant numerique de l'etat
	public int indice();
	
	public int hashCode();
	
	public boolean equals(Object e);
	
	public Object clone();
}
