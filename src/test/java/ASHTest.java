/*
 * JUnit tests that feed ASH one frame line at a time through Runner.step and check the keys it
 * holds, using the frame layout in the comment above the class. Each test starts from a fresh ASH
 * set up as player 1, with its random source pinned by pick so that weighted choices repeat.
 * startWithout reruns initialize with one table file moved out of data/aiData/ASH, then puts the
 * file back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import structs.FrameData;
import structs.GameData;

//Frames: myX enemyX myEnergy myHP enemyHP enemyState enemyAction remainingTime
public class ASHTest{
	ASH ash;

	@Before
	public void start(){
		ash = new ASH();
		ash.initialize(new GameData(), true);
		pick(0);
	}
	void pick(final int r){
		// nextInt ignores its bound and always returns r, so every weighted pick ASH makes lands
		// on the same roll.
		ash.rnd = new Random(){
			@Override
			public int nextInt(int bound){
				return r;
			}
		};
	}
	//starts ASH with one table moved aside
	int startWithout(String name){
		File table = new File("data/aiData/ASH/" + name), aside = new File("target/" + name);
		assertTrue(table.renameTo(aside));
		try{
			ash = new ASH();
			return ash.initialize(new GameData(), true);
		}finally{
			assertTrue(aside.renameTo(table));
			// The new ASH brings its own rnd, so the fixed roll has to be set again.
			pick(0);
		}
	}

	@Test
	public void loadsBothTables(){
		assertEquals(2, ash.characters.size());
		assertEquals(Integer.valueOf(100), ash.characters.get(0).conditions.get(8).actionRate.get("A"));
		assertEquals("ALL", ash.characters.get(0).StartWith.get("STAND_D").get(0).dist);
		assertTrue(ash.characters.get(1).StateChoice.containsKey("State:DOWN"));
		assertEquals(0, ash.initialize(new GameData(), true));
		// After this call ash is the instance that failed to load, and the next line checks that
		// it holds no key.
		assertEquals(-1, startWithout("ASH0.txt"));
		assertEquals("-", Runner.step(ash, "100 700 0 400 400 STAND STAND 40000"));
	}

	@Test
	public void playsZen(){
		assertEquals("ZEN", ash.getCharacter());
	}

	@Test
	public void stateRowsThenStartWithRowsThenDefaultCell(){
		assertEquals("DL", Runner.step(ash, "100 140 0 400 400 AIR JUMP 40000"));
		assertEquals("R", Runner.step(ash, "100 180 0 400 400 AIR JUMP 40000"));
		assertEquals("-", Runner.step(ash, "100 180 0 400 400 STAND STAND 40000"));
		assertEquals("A", Runner.step(ash, "100 180 0 400 400 STAND STAND 40000"));
	}

	@Test
	public void distanceAndEnergyBounds(){
		//distance, energy, and what they make
		String[][] cases = {{"50", "50", "near low"}, {"51", "51", "close mid"}, {"100", "300", "close mid"}, {"101", "301", "mid high"}, {"540", "0", "mid low"}, {"541", "0", "far low"}};
		// Each pair tests a boundary from both sides: distance 50 is near and 51 is close, and
		// energy 300 is mid while 301 is high.
		for(String[] c : cases){
			// myX is 0, so enemyX is the whole distance.
			Runner.step(ash, "0 " + c[0] + " " + c[1] + " 400 400 STAND STAND 40000");
			ASH.chAction table = ash.characters.get(0);
			assertEquals(c[2], table.getDistance() + " " + table.getEnergyLevel());
		}
	}

	@Test
	public void weightedPickLeavesTheRestIdle(){
		// A roll of 89 is expected to pick an action and a roll of 90 to leave ASH idle, so the
		// weight boundary falls between the two.
		pick(89);
		assertNotEquals("-", Runner.step(ash, "100 300 0 400 400 STAND STAND 40000"));
		pick(90);
		assertEquals("-", Runner.step(ash, "100 300 0 400 400 STAND STAND 40000"));
	}

	@Test
	public void forwardAndGuardFollowFront(){
		// Runner sets front from the x order, so the same stick move maps to R or L and to DL or
		// DR depending on which side the enemy is on.
		assertEquals("R", Runner.step(ash, "100 700 0 400 400 STAND STAND 40000"));
		assertEquals("L", Runner.step(ash, "700 100 0 400 400 STAND STAND 40000"));
		assertEquals("DL", Runner.step(ash, "100 140 0 400 400 STAND STAND 40000"));
		assertEquals("DR", Runner.step(ash, "140 100 0 400 400 STAND STAND 40000"));
	}

	@Test
	public void keyCommandIsSentOneTokenAFrame(){
		String frame = "100 140 400 400 400 STAND STAND 40000";
		// Each frame releases the keys of one queued command token.
		String[] expected = {"-", "D", "B", "-", "D"};
		for(String keys : expected){
			assertEquals(keys, Runner.step(ash, frame));
		}
	}

	@Test
	public void switchesTableOnceWhenBehind(){
		assertEquals("R", Runner.step(ash, "100 700 100 200 400 STAND STAND 40000"));
		assertEquals("R", Runner.step(ash, "100 700 100 300 400 STAND STAND 20000"));
		// The test expects no switch at 40000 or at HP 300, and a switch at 20000 once HP drops to
		// 299.
		assertEquals("DL", Runner.step(ash, "100 700 100 299 400 STAND STAND 20000"));
		assertEquals("DL", Runner.step(ash, "100 700 100 200 400 STAND STAND 19000"));
		assertEquals(-1, startWithout("ASH1.txt"));
		assertEquals("R", Runner.step(ash, "100 700 100 200 400 STAND STAND 20000"));
	}

	@Test
	public void emptyOrTimedOutFrameSendsNoNewKey(){
		String frame = "100 180 0 400 400 STAND STAND 40000";
		assertEquals("-", Runner.step(ash, frame));
		ash.getInformation(new FrameData());
		ash.processing();
		assertEquals("-", Runner.step(ash, "100 180 0 400 400 STAND STAND 0"));
		assertEquals("A", Runner.step(ash, frame));
	}
}
