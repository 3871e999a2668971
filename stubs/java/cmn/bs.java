package cmn;

import android.app.Application;

/**
 * Stand-in for a startup hook of the maker's common library with no readable counterpart
 * (BeardApplication calls bs.a().a(app)); nothing reads anything back from it, so it does nothing.
 */
public final class bs {
  private static final bs INSTANCE = new bs();

  private bs() {
  }

  public static bs a() {
    return INSTANCE;
  }

  public void a(Application application) {
  }
}
