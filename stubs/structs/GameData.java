// Stands in for the game's AI API: the game's data, of which ASH reads nothing.
package structs;

public class GameData{
}
