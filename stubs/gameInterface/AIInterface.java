// Stands in for the game's AI API: what the game calls on an AI plug-in.
package gameInterface;

import structs.FrameData;
import structs.GameData;
import structs.Key;

public interface AIInterface{
	int initialize(GameData gd, boolean playerNumber);
	String getCharacter();
	void getInformation(FrameData fd);
	void processing();
	Key input();
	void close();
}
