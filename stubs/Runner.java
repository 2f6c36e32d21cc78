// Stands in for the game's loop: creates ASH as player 1, hands it one frame for each line of
// standard input and prints the keys it holds (A B C U D L R, or - for none).
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import enumerate.Action;
import enumerate.State;
import structs.CharacterData;
import structs.FrameData;
import structs.GameData;
import structs.Key;

public class Runner{
	public static void main(String[] args) throws IOException{
		ASH ash = new ASH();
		ash.initialize(new GameData(), true);
		System.out.println(ash.getCharacter());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null){
			System.out.println(step(ash, line));
		}
		ash.close();
	}
	//line: myX enemyX myEnergy myHP enemyHP enemyState enemyAction remainingTime
	static String step(ASH ash, String line){
		String[] f = line.trim().split("\\s+");
		CharacterData me = new CharacterData(Integer.parseInt(f[0]), Integer.parseInt(f[3]), Integer.parseInt(f[2]), State.STAND, Action.STAND);
		CharacterData enemy = new CharacterData(Integer.parseInt(f[1]), Integer.parseInt(f[4]), 0, State.valueOf(f[5]), Action.valueOf(f[6]));
		me.front = me.x < enemy.x;
		enemy.front = !me.front;
		ash.getInformation(new FrameData(me, enemy, Integer.parseInt(f[7])));
		ash.processing();
		Key key = ash.input();
		String keys = (key.A ? "A" : "") + (key.B ? "B" : "") + (key.C ? "C" : "") + (key.U ? "U" : "") + (key.D ? "D" : "") + (key.L ? "L" : "") + (key.R ? "R" : "");
		return keys.isEmpty() ? "-" : keys;
	}
}
