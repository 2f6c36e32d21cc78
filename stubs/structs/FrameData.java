// Stands in for the game's AI API: one frame; the no-arg constructor is an empty frame.
package structs;

public class FrameData{
	CharacterData p1;
	CharacterData p2;
	//milliseconds left in the round (60000 at its start)
	int remainingTime;

	public FrameData(){
	}
	public FrameData(CharacterData p1, CharacterData p2, int remainingTime){
		this.p1 = p1;
		this.p2 = p2;
		this.remainingTime = remainingTime;
	}
	public boolean getEmptyFlag(){
		return p1 == null;
	}
	public int getRemainingTime(){
		return remainingTime;
	}
	//true is player 1
	public CharacterData getCharacter(boolean playerNumber){
		return playerNumber ? p1 : p2;
	}
}
