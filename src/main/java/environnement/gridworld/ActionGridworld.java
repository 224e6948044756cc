/*
 * Grid moves in four directions, plus EXIT and NONE.
 */
package environnement.gridworld;

import environnement.Action;

public enum ActionGridworld implements Action {
	NORD, SUD, EST, OUEST, EXIT, NONE
}
