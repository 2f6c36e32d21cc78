// Stands in for the game's AI API: one player in one frame.
package structs;

import enumerate.Action;
import enumerate.State;

public class CharacterData{
	//true when facing right
	public boolean front;
	public int x;
	public int hp;
	public int energy;
	State state;
	Action action;

	public CharacterData(int x, int hp, int energy, State state, Action action){
		this.x = x;
		this.hp = hp;
		this.energy = energy;
		this.state = state;
		this.action = action;
	}
	public State getState(){
		return state;
	}
	public Action getAction(){
		return action;
	}
}
