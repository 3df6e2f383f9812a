/*
 * Holds a Context and offers three separate services around it. Static helpers turn shortcut data
 * into compact lists, buildComponents wires a graph of cached providers into a FlowCollector, and
 * create makes a platform SQLite helper in the no-backup directory. The constructor's mode decides
 * which context is kept. With a null context, buildComponents throws and create returns null.
 */
package games.appshortcuts;

import app.core.Logger2;
import app.core.TaggedHolder;
import app.dispatch.TypeDispatcher;
import app.games.ArrayItemList;
import app.games.GamesUtils;
import app.games.ItemList;
import app.work.TaskHandler;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.view.f_2;

import caching.CachingSource;

import callbacks.CompositeHandler;

import com.google.android.gms.common.internal.n0;
import com.google.android.gms.internal.measurement.df;

import components.BaseFactory;
import components.FlowCollector;

import holders.ProviderBundle;

import setup.Initializer;

import sqlite.DatabaseHelper;
import sqlite.HelperConfig;
import sqlite.HelperFactory;

import sqliteimpl.PlatformHelper;

import supply.ValueSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AppShortcutsProvider implements HelperFactory {
    public Context context;

    public AppShortcutsProvider(Context context, int mode) {
        // Mode 2 keeps the given context as is. Mode 3 passes both the context and its application
        // context to n0.i before keeping the application context. Any other mode keeps the
        // application context with no such call.
        switch (mode) {
            case 2:
                this.context = context;
                return;
            case 3:
                n0.i(context);
                Context applicationContext = context.getApplicationContext();
                n0.i(applicationContext);
                this.context = applicationContext;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Copies the ids of ShortcutEntry items in list order and skips null ids. The array starts
     * with 4 slots and is passed to ItemList.fromArray together with count, so unused trailing
     * slots are not part of the list. Example: entries with ids a, null and b give a list of 2
     * ids.
     */
    public static ArrayItemList collectShortcutIds(ItemList shortcuts) {
        Object[] objArr = new Object[4];
        int size = shortcuts.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            String str = ((ShortcutEntry) shortcuts.get(index)).shortcutId;
            if (str != null) {
                int length = objArr.length;
                int nextCount = count + 1;
                // The capacity check runs before each store, so objArr[count] is always in range.
                int newCapacity = GamesUtils.newCapacity(length, nextCount);
                if (newCapacity > length) {
                    objArr = Arrays.copyOf(objArr, newCapacity);
                }
                objArr[count] = str;
                count = nextCount;
            }
        }
        return ItemList.fromArray(count, objArr);
    }

    // Only mutable shortcuts published by Play Games Services are collected.
    public static ArrayItemList collectPlayGamesShortcuts(List shortcut_ids) {
        // Uses the same growth scheme as collectShortcutIds. Each matching ShortcutInfo becomes a
        // ShortcutEntry with its id, extras and boxed pinned and enabled flags. Example: an
        // immutable shortcut, or one whose id is game_1, is skipped.
        Object[] objArr = new Object[4];
        Iterator it = shortcut_ids.iterator();
        int count = 0;
        while (it.hasNext()) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) it.next();
            if (!shortcutInfo.isImmutable() && shortcutInfo.getId().startsWith("PLAY_GAMES_SERVICES_")) {
                String id = shortcutInfo.getId();
                PersistableBundle persistableBundle = shortcutInfo.getExtras();
                ShortcutEntry shortcutEntry = new ShortcutEntry(id, persistableBundle, Boolean.valueOf(shortcutInfo.isPinned()), Boolean.valueOf(shortcutInfo.isEnabled()));
                int length = objArr.length;
                int nextCount = count + 1;
                int newCapacity = GamesUtils.newCapacity(length, nextCount);
                if (newCapacity > length) {
                    objArr = Arrays.copyOf(objArr, newCapacity);
                }
                objArr[count] = shortcutEntry;
                count = nextCount;
            }
        }
        return ItemList.fromArray(count, objArr);
    }

    /**
     * Builds the provider graph in dependency order, each holder or source created from ones built
     * above it. Every ValueSource here is wrapped by CachingSource. storeProvider fills several
     * slots of the registry, the bundle and the initializer.
     */
    public FlowCollector buildComponents() {
        String canonicalName;
        Context context = this.context;
        // A null context, as left by the no-argument constructor, fails with IllegalStateException
        // before any component is built.
        if (context == null) {
            canonicalName = Context.class.getCanonicalName();
            throw new IllegalStateException(canonicalName.length() != 0 ? canonicalName.concat(" must be set") : new String(" must be set"));
        }
        FlowCollector collector = new FlowCollector();
        ValueSource baseProvider = CachingSource.wrap(BaseFactory.INSTANCE);
        collector.baseProvider = baseProvider;
        TaskHandler contextHolder = new TaskHandler(context, 8);
        collector.contextHolder = contextHolder;
        // contextWrapper is used only inside contextProvider and is not stored on the collector.
        TaskHandler contextWrapper = new TaskHandler(contextHolder, 7);
        ValueSource contextProvider = CachingSource.wrap(new CompositeHandler(contextHolder, false, contextWrapper, 11));
        collector.contextProvider = contextProvider;
        TaskHandler derivedHolder = new TaskHandler(contextHolder, 23);
        collector.derivedHolder = derivedHolder;
        ValueSource viewProvider = CachingSource.wrap(new f_2(contextHolder, 16));
        ValueSource storeProvider = CachingSource.wrap(new CompositeHandler(derivedHolder, false, viewProvider, 22));
        collector.storeProvider = storeProvider;
        TypeDispatcher dispatcher = new TypeDispatcher(28);
        TaggedHolder taggedHolder = new TaggedHolder(contextHolder, storeProvider, dispatcher, 26);
        df registry = new df(baseProvider, contextProvider, taggedHolder, storeProvider, storeProvider);
        ProviderBundle bundle = new ProviderBundle();
        bundle.contextHolder = contextHolder;
        bundle.contextProvider = contextProvider;
        bundle.storeProvider = storeProvider;
        bundle.taggedHolder = taggedHolder;
        bundle.baseProvider = baseProvider;
        // The guard and client slots reuse storeProvider, so all three bundle slots share one
        // instance.
        bundle.guardProvider = storeProvider;
        bundle.clientProvider = storeProvider;
        Initializer initializer = new Initializer(baseProvider, storeProvider, taggedHolder, storeProvider, 10);
        // Created last because it needs registry, bundle and initializer, which between them
        // reference every provider built above.
        collector.resultProvider = CachingSource.wrap(new TaggedHolder(registry, bundle, initializer, 18));
        return collector;
    }

    @Override
    public DatabaseHelper create(HelperConfig config) {
        // The cast throws ClassCastException if config.callback is set but is not a
        // CompositeHandler.
        CompositeHandler callback = (CompositeHandler) config.callback;
        Context context = this.context;
        String str = config.name;
        if (callback == null) {
            Logger2.reportError("Must set a callback to create the configuration.");
        } else {
            if (context == null) {
                Logger2.reportError("Must set a non-null context to create the configuration.");
            } else {
                // TextUtils.isEmpty rejects both a null name and an empty one.
                if (TextUtils.isEmpty(str)) {
                    Logger2.reportError("Must set a non-null database name to a configuration that uses the no backup directory.");
                } else {
                    // The helper is always created for the no backup directory.
                    HelperConfig noBackupConfig = new HelperConfig(context, str, callback, true);
                    Context configContext = (Context) noBackupConfig.context;
                    CompositeHandler configCallback = (CompositeHandler) noBackupConfig.callback;
                    boolean useNoBackupDirectory = noBackupConfig.useNoBackupDirectory;
                    String name = noBackupConfig.name;
                    return new PlatformHelper(configContext, name, configCallback, useNoBackupDirectory);
                }
            }
        }
        return null;
    }

    /**
     * Leaves context null, so buildComponents throws and create returns null until context is
     * assigned.
     */
    public AppShortcutsProvider() {}
}
