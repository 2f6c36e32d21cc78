/*
 * Drives a fighting-game AI that picks each frame's input from weighted action tables read from
 * text files. initialize loads one chAction table per data file into characters, getInformation
 * passes each frame's data to the shared CommandCenter, and processing picks a table entry from
 * the enemy's state or action, the distance and its own energy, then draws a command at random by
 * weight. While a command is still running, its pending key is sent instead. input returns the Key
 * that processing last filled.
 */
import commandcenter.CommandCenter;

import gameInterface.AIInterface;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import structs.FrameData;
import structs.GameData;
import structs.Key;

public class ASH implements AIInterface{
	Key inputKey;
	boolean playerNumber;
	FrameData frameData;
	/**
	 * Shared with the nested chAction methods through the outer instance, so setFrameData must run
	 * before any distance or energy lookup.
	 */
	CommandCenter cc;

	//行動テーブルテスト
	class condition{
		//距離（far, mid, close, near または ALL）
		public String dist;
		//エネルギー（high, mid, low または ALL）
		public String energy;
		public int rateTotal;
		/**
		 * Maps a command name to its weight; processing treats the weights as percentage slices of
		 * one draw from 0 to 99.
		 */
		public Map<String,Integer> actionRate;
		public condition(String dist,String energy){
			this.dist = dist;
			this.energy = energy;
			rateTotal = 0;
			actionRate = new HashMap<>();
		}
		public condition(){
			rateTotal = 0;
			actionRate = new HashMap<>();
		}
	}

	//行動テーブル
	public class chAction{
		public int near = 50;
		public int close = 100;
		public int far = 540;
		int low = 50;
		int high = 300;
		ArrayList<condition> conditions;
		/**
		 * Keyed by the text after "StartWith:", which is matched as a prefix of the enemy's action
		 * name.
		 */
		Map<String,ArrayList<condition>> StartWith;
		/**
		 * Keyed by the whole "State:<name>" token, including the prefix, compared against the
		 * enemy's state name.
		 */
		Map<String,ArrayList<condition>> StateChoice;
		/**
		 * Sorts horizontal distance into bands with upper bounds included: up to near is "near",
		 * up to close is "close", up to far is "mid", anything beyond is "far".
		 */
		public String getDistance(){
			if(cc.getDistanceX() <= near){
				return "near";
			}else if(cc.getDistanceX() > near && cc.getDistanceX() <= close){
				return "close";
			}else if(cc.getDistanceX() <= far && cc.getDistanceX() > close){
				return "mid";
			}else{
				return "far";
			}
		}
		/**
		 * Gives the same bands as row numbers that match the constructor's layout (far 0, mid 1,
		 * close 2, near 3), so row*3 plus the energy column indexes conditions.
		 */
		public int getIntDistance(){
			if(cc.getDistanceX() <= near){
				return 3;
			}else if(cc.getDistanceX() > near && cc.getDistanceX() <= close){
				return 2;
			}else if(cc.getDistanceX() <= far && cc.getDistanceX() > close){
				return 1;
			}else{
				return 0;
			}
		}
		public  String getEnergyLevel(){
			if(cc.getMyEnergy() <= low){
				return "low";
			}else if(cc.getMyEnergy() <= high && cc.getMyEnergy() > low){
				return "mid";
			}else {
				return "high";
			}
		}
		/**
		 * Energy column matching the constructor's order: high 0, mid 1, low 2.
		 */
		public int getIntEnergyLevel(){
			if(cc.getMyEnergy() <= low){
				return 2;
			}else if(cc.getMyEnergy() <= high && cc.getMyEnergy() > low){
				return 1;
			}else {
				return 0;
			}
		}
		//座標設定コンストラクタ
		public chAction(int near,int close,int far){
			this.near = near;
			this.close = close;
			this.far = far;
			conditions = new ArrayList<condition>();
			StartWith = new HashMap<>();
			StateChoice = new HashMap<>();
			// Builds 12 cells in row-major order, distance from i/3 and energy from i%3; for
			// example i=7 gives 7/3=2 "close" and 7%3=1 "mid".
			for(int i = 0 ; i < 12 ; i++){
				String dist;
				if(i / 3 == 0){
					dist = "far";
				}else if(i/3 == 1){
					dist = "mid";
				}else if(i/3 == 2){
					dist = "close";
				}else{
					dist = "near";
				}
				String energy;
				if(i%3 == 0){
					energy ="high";
				}else if(i%3 == 1){
					energy = "mid";
				}else{
					energy = "low";
				}
				conditions.add(new condition(dist,energy));
			}
		}
		public chAction(){
			conditions = new ArrayList<condition>();
			StartWith = new HashMap<>();
			StateChoice = new HashMap<>();
			for(int i = 0 ; i < 12 ; i++){
				String dist;
				if(i / 3 == 0){
					dist = "far";
				}else if(i/3 == 1){
					dist = "mid";
				}else if(i/3 == 2){
					dist = "close";
				}else{
					dist = "near";
				}
				String energy;
				if(i%3 == 0){
					energy ="high";
				}else if(i%3 == 1){
					energy = "mid";
				}else{
					energy = "low";
				}
				conditions.add(new condition(dist,energy));
			}
		}
	}
	/**
	 * One chAction per data file, in file order; tableChosen indexes into it.
	 */
	ArrayList<chAction> characters = null;
	final int dataNum = 2;

	public void close() {

	}
	/**
	 * Kept as a field so the finally block can close whichever reader was open when an exception
	 * stopped loading.
	 */
	BufferedReader br = null;

	@Override
	public int initialize(GameData gd, boolean pn) {
		playerNumber = pn;
		inputKey = new Key();
		cc = new CommandCenter();
		frameData = new FrameData();
		rnd = new Random();
		characters = new ArrayList<>();

		// データ入力
		int i = 0;
		try{
			// Reads ASH0.txt and ASH1.txt. An exception stops the loop, so later files are skipped
			// and that table is never added.
			for(i=0;i<dataNum;i++){
				br = new BufferedReader(new FileReader("data/aiData/ASH/ASH" + i + ".txt"));
				String line = "";

				line = br.readLine();
				chAction tempCA = new chAction();

				while(line != null){
					String[] tokens = line.split(" ");
					// A "nil <dist> <energy> <command> <rate>" line sets a weight in the matching
					// base cell; a dist or energy outside the 12 built names matches no cell and
					// is ignored.
					if(tokens[0].equals("nil")){
						for(int j=0 ; j < 12 ; j++){
							if(tempCA.conditions.get(j).dist.equals(tokens[1]) && tempCA.conditions.get(j).energy.equals(tokens[2])){
								tempCA.conditions.get(j).actionRate.put(tokens[3] , Integer.valueOf(tokens[4]));
							}
						}
					}else if (tokens[0].startsWith("StartWith:")){
						// Takes the text after the 10-character "StartWith:" prefix; a line with
						// the same dist and energy adds to that entry's map instead of adding a
						// new entry.
						ArrayList<condition> temp = tempCA.StartWith.get(tokens[0].substring(10));
						if(temp == null){
							temp = new ArrayList<>();
						}
						int conInd = -1;
						for(int j=0 ; j<temp.size() ; j++){
							if(tokens[1].equals(temp.get(j).dist) && tokens[2].equals(temp.get(j).energy)){
								conInd = j;
							}
						}
						if(conInd == -1){
							condition cnd = new condition(tokens[1],tokens[2]);
							cnd.actionRate.put(tokens[3], Integer.valueOf(tokens[4]));
							conInd = temp.size();
							temp.add(cnd);
						}else{
							temp.get(conInd).actionRate.put(tokens[3],Integer.valueOf(tokens[4]));
						}
						tempCA.StartWith.put(tokens[0].substring(10) , temp);
					}else if(tokens[0].startsWith("State:")){
						// Lines with the same state, dist and energy merge into a single
						// condition, so later weights for the same command replace earlier ones.
						if(tempCA.StateChoice.get(tokens[0]) == null){
							tempCA.StateChoice.put(tokens[0], new ArrayList<condition>());
						}
						int conInd = -1;
						for(int j = 0 ; j < tempCA.StateChoice.get(tokens[0]).size() ; j++){
							if(tokens[1].equals(tempCA.StateChoice.get(tokens[0]).get(j).dist) && tokens[2].equals(tempCA.StateChoice.get(tokens[0]).get(j).energy)){
								conInd = j;
							}
						}
						condition cnd;
						if(conInd == -1){
							cnd = new condition(tokens[1], tokens[2]);
						}else{
							cnd = tempCA.StateChoice.get(tokens[0]).get(conInd);
						}
						cnd.actionRate.put(tokens[3], Integer.valueOf(tokens[4]));
						if(conInd == -1){
							tempCA.StateChoice.get(tokens[0]).add(cnd);
						}else{
							tempCA.StateChoice.get(tokens[0]).set(conInd,  cnd);
						}
					}
					line = br.readLine();
				}
				br.close();
				characters.add(tempCA);
			}
		} catch (FileNotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns 0 only if every file loaded, since each successful file adds exactly one table.
		return characters.size() == dataNum ? 0 : -1;
	}

	@Override
	public String getCharacter() {
		return "ZEN";
	}

	@Override
	public void getInformation(FrameData fd) {
		frameData = fd;
		cc.setFrameData(frameData,playerNumber);
	}

	@Override
	public Key input() {
		return inputKey;
	}

	/**
	 * changed allows at most one table switch until the reset condition below clears it.
	 */
	int tableChosen = 0;
	boolean changed = false;

	@Override
	public void processing() {
		if(!frameData.getEmptyFlag() && frameData.getRemainingTime() > 0 && !characters.isEmpty()){
			// While the CommandCenter is still sending a multi-key command, its next key is used
			// and no new choice is made.
			if(cc.getskillFlag()){
				inputKey = cc.getSkillKey();
			}else{
				// When remaining time is below 32000 and the enemy's HP is more than 100 above
				// ours, the next table is chosen, wrapping around; with 2 tables, index 1 goes
				// back to 0.
				if(((frameData.getRemainingTime() < 32000 || frameData.getRemainingTime() < 100)
				  && cc.getEnemyHP() - cc.getMyHP() > 100) && !changed){
					tableChosen++;
					tableChosen %= characters.size();
					changed = true;
				}
				// Clears changed when remaining time is strictly between 100 and 150 or above
				// 50000, so another switch can happen later.
				if((frameData.getRemainingTime() > 100 && frameData.getRemainingTime()<150) || (frameData.getRemainingTime() > 50000 && changed)){
					changed = false;
				}
				//StartWithという初動リストから相手の状態から行動を選択するためのmap
				Map<String , Integer> actionTable = null;
				inputKey.empty();
				cc.skillCancel();

				// The enemy-state tables come first: the dist must match exactly, while the energy
				// may be "ALL".
				if(characters.get(tableChosen).StateChoice.containsKey("State:"+cc.getEnemyCharacter().getState().name())){
					for(condition cond : characters.get(tableChosen).StateChoice.get("State:"+cc.getEnemyCharacter().getState().name())){
						if(characters.get(tableChosen).getDistance().equals(cond.dist) && (cond.energy.equals("ALL") || characters.get(tableChosen).getEnergyLevel().equals(cond.energy))){
							actionTable = cond.actionRate;
							break;
						}
					}
				}
				//StateChoiceがあるときはStartWithを優先しない
				if(actionTable == null){
					// Only the first key, in HashMap order, that prefixes the enemy action is
					// checked; the outer break stops the search even if none of its conditions
					// match.
					for(String key : characters.get(tableChosen).StartWith.keySet()){
						if(cc.getEnemyCharacter().getAction().name().startsWith(key)){
							for(condition cond : characters.get(tableChosen).StartWith.get(key)){
								if((cond.dist.equals("ALL") && cond.energy.equals("ALL")) || (characters.get(tableChosen).getDistance().equals(cond.dist) && characters.get(tableChosen).getEnergyLevel().equals(cond.energy))){
									actionTable = cond.actionRate;
									break;
								}
							}
							break;
						}
					}
					if(actionTable == null){
						// Falls back to the base grid; for example, distance 80 with near 50 and
						// close 100 gives row 2, and energy 120 with low 50 and high 300 gives
						// column 1, so cell 7 is used.
						actionTable = characters.get(tableChosen).conditions.get(characters.get(tableChosen).getIntDistance()*3+characters.get(tableChosen).getIntEnergyLevel()).actionRate;
					}
				}
				//comand出す
				int randInt = rnd.nextInt(100);
				//表では空白を@で表す
				for(Map.Entry<String, Integer> entry : actionTable.entrySet()){
					if(randInt < entry.getValue()){
						// Table lines are split on spaces, so commands that contain spaces must be
						// written with "@".
						String command = entry.getKey().replace("@", " ");
						if(command.equals("forward")){
							// forward presses R when front is set and L otherwise; guard holds D
							// together with the opposite horizontal key.
							if(cc.getMyCharacter().front){
								inputKey.R = true;
							}else{
								inputKey.L = true;
							}
						}
						else if (command.equals("guard")){
							if(cc.getMyCharacter().front){
								inputKey.D = true;
								inputKey.L = true;
							}else{
								inputKey.D = true;
								inputKey.R = true;
							}
						}
						else{
							cc.commandCall(command);
						}
						break;
					}
					// Subtracting each weight walks the cumulative ranges in the map's iteration
					// order; for example, weights 30 and 50 with a draw of 45 skip the first (45
					// to 15) and pick the second. If the weights total less than 100, some draws
					// press nothing.
					randInt -= entry.getValue();
				}
			}
		}
	}
	Random rnd;
}
