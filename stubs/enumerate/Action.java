// Stands in for the game's AI API: the actions that the action tables and the runner name.
package enumerate;

public enum Action{
	STAND, JUMP, STAND_D_DF_FA
}
