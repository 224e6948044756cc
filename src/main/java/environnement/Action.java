/*
 * Marker type for the actions that environments accept and agents choose.
 */
package environnement;

public interface Action {

}
