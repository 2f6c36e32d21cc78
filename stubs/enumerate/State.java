// Stands in for the game's AI API: a character's state.
package enumerate;

public enum State{
	STAND, CROUCH, AIR, DOWN
}
