/*
 * Checks that a fresh start first shows the MIDlet's own d_loading screen and that the game screen
 * follows it.
 */
package dorvanor;

import org.junit.Test;
import solrevik.Displayable_loading;

import static org.junit.Assert.*;

public class DorvanorMIDletTest
{
    @Test
    public void showsTheLoadingScreenThenTheGameScreen() throws InterruptedException
    {
        DorvanorMIDlet midlet = Game.start();
        assertSame(midlet.d_loading, Game.await(Displayable_loading.class));
        assertTrue(Game.await(DorvanorScreen.class) instanceof DorvanorScreen);
    }
}
