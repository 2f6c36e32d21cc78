// Stands in for the game's AI API: a small working CommandCenter. It reads one frame for a
// player and turns key commands into keys queued for the frames that follow.
package commandcenter;

import java.util.LinkedList;

import structs.CharacterData;
import structs.FrameData;
import structs.Key;

public class CommandCenter{
	CharacterData me;
	CharacterData enemy;
	LinkedList<Key> skillKeys = new LinkedList<>();

	public void setFrameData(FrameData fd, boolean playerNumber){
		me = fd.getCharacter(playerNumber);
		enemy = fd.getCharacter(!playerNumber);
	}
	public int getDistanceX(){
		return Math.abs(me.x - enemy.x);
	}
	public int getMyEnergy(){
		return me.energy;
	}
	public int getMyHP(){
		return me.hp;
	}
	public int getEnemyHP(){
		return enemy.hp;
	}
	public CharacterData getMyCharacter(){
		return me;
	}
	public CharacterData getEnemyCharacter(){
		return enemy;
	}
	//One key a space-separated token: numpad digits for the stick (6 toward the enemy, 4 away),
	//A, B and C for the buttons.
	public void commandCall(String command){
		for(String token : command.split(" ")){
			Key key = new Key();
			for(char c : token.toCharArray()){
				if(c >= '1' && c <= '9'){
					int d = c - '1';
					key.D = d < 3;
					key.U = d > 5;
					key.R = d % 3 == (me.front ? 2 : 0);
					key.L = d % 3 == (me.front ? 0 : 2);
				}
				key.A |= c == 'A';
				key.B |= c == 'B';
				key.C |= c == 'C';
			}
			skillKeys.add(key);
		}
	}
	public boolean getskillFlag(){
		return !skillKeys.isEmpty();
	}
	public Key getSkillKey(){
		return skillKeys.poll();
	}
	public void skillCancel(){
		skillKeys.clear();
	}
}
