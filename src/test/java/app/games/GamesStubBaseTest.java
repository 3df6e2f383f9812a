/*
 * Checks GamesStubBase's onTransact. Application codes reach onTransactInternal only when the
 * parcel's interface token matches the descriptor; otherwise a SecurityException is thrown without
 * dispatch. INTERFACE_TRANSACTION is answered by Binder, which writes the descriptor into the
 * reply.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesStubBaseTest {
  private static final String DESCRIPTOR = "app.games.ITest";
  private final List<Integer> dispatched = new ArrayList<>();
  private final GamesStubBase stub = new GamesStubBase(DESCRIPTOR) {
    @Override
    public boolean onTransactInternal(int code, Parcel data, Parcel reply) {
      dispatched.add(code);
      return true;
    }
  };

  /**
   * Writes the token and then rewinds, so onTransact reads it from the start.
   */
  private static Parcel tokenParcel(String descriptor) {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    data.setDataPosition(0);
    return data;
  }

  @Test
  public void appCodesPassTheInterfaceCheckBeforeDispatch() throws Exception {
    assertTrue(stub.onTransact(7, tokenParcel(DESCRIPTOR), Parcel.obtain(), 0));
    assertEquals(List.of(7), dispatched);
    assertThrows(SecurityException.class, () -> stub.onTransact(7, tokenParcel("other"), Parcel.obtain(), 0));
    // The mismatched token added nothing to dispatched.
    assertEquals(List.of(7), dispatched);
  }

  @Test
  public void systemCodesGoToBinderFirst() throws Exception {
    Parcel reply = Parcel.obtain();
    assertTrue(stub.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
    // Rewinds the reply before reading the descriptor that Binder wrote.
    reply.setDataPosition(0);
    assertEquals(DESCRIPTOR, reply.readString());
    assertTrue(dispatched.isEmpty());
  }
}
