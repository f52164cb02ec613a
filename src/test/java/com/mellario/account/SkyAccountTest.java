/*
 * Exercises the static SkyAccount store only through the result codes and objects it returns. Each
 * test starts by asserting that init on the Robolectric application succeeds, and tearDown unlocks
 * the store after every test, including one that fails between lock and unlock. The helpers at the
 * bottom build accounts, assert SUCCESS and unwrap the result's obj, so the tests read as
 * sequences of saves and lookups. Covered are round trips, name-only updates, newest-first paging,
 * the three position modes, the lock, missing records and rejected arguments.
 */
package com.mellario.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyAccountTest {

    @Before
    public void setUp() {
        // Every test relies on this init; if it does not report SUCCESS, the test stops before
        // touching the store.
        assertEquals(SkyAccount.SKYACCOUNT_SUCCESS, SkyAccount.init(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        SkyAccountHelper.unlock();
    }

    @Test
    public void saveThenGetRoundTripsNameAndPassword() {
        save(1001L, "alice", bytes("secret"), SkyAccount.SKYACCOUNT_POS_BEGIN);

        Account account = get(1001L);
        assertEquals(1001L, account.getSkyid());
        assertEquals("alice", account.getUserName());
        assertArrayEquals(bytes("secret"), account.getPassword());
    }

    @Test
    public void saveWithoutPasswordUpdatesNameAndKeepsPassword() {
        save(1001L, "alice", bytes("secret"), SkyAccount.SKYACCOUNT_POS_BEGIN);
        // A null password with POS_NOTUPDATE changes only the name. The earlier "secret" bytes
        // must survive, and reusing skyid 1001 must not add a second record, so the list holds
        // exactly one.
        save(1001L, "alice2", null, SkyAccount.SKYACCOUNT_POS_NOTUPDATE);

        Account account = get(1001L);
        assertEquals("alice2", account.getUserName());
        assertArrayEquals(bytes("secret"), account.getPassword());
        assertEquals(1, list(0, 10).size());
    }

    @Test
    public void getListAccountPagesNewestFirst() throws InterruptedException {
        save(1L, "one", bytes("p1"), SkyAccount.SKYACCOUNT_POS_BEGIN);
        // The sleeps separate the saves in time so that newest-first order is decided between them
        // rather than left to a tie.
        Thread.sleep(5);
        save(2L, "two", bytes("p2"), SkyAccount.SKYACCOUNT_POS_BEGIN);
        Thread.sleep(5);
        save(3L, "three", bytes("p3"), SkyAccount.SKYACCOUNT_POS_BEGIN);

        // Paging takes (firstRecord, maxNum). With ids 1, 2 and 3 saved in that order, (0, 2)
        // yields [3, 2] and (2, 2) yields only [1], because just three records exist.
        List<Account> first = list(0, 2);
        assertEquals(2, first.size());
        assertEquals(3L, first.get(0).getSkyid());
        assertEquals(2L, first.get(1).getSkyid());
        assertArrayEquals(bytes("p3"), first.get(0).getPassword());

        List<Account> second = list(2, 2);
        assertEquals(1, second.size());
        assertEquals(1L, second.get(0).getSkyid());
        assertEquals("one", second.get(0).getUserName());
    }

    @Test
    public void positionsPlaceAccountFirstLastOrKeepItsPlace() throws InterruptedException {
        // Trace: saving 1 and then 2 at BEGIN gives [2, 1], and 3 at END is appended, giving [2,
        // 1, 3].
        save(1L, "one", null, SkyAccount.SKYACCOUNT_POS_BEGIN);
        Thread.sleep(5);
        save(2L, "two", null, SkyAccount.SKYACCOUNT_POS_BEGIN);
        save(3L, "three", null, SkyAccount.SKYACCOUNT_POS_END);
        assertEquals("[2, 1, 3]", ids(list(0, 10)));

        Thread.sleep(5);
        // Re-saving 1 later with NOTUPDATE leaves the order as it was, even though time has passed
        // since it was first stored.
        save(1L, "one", null, SkyAccount.SKYACCOUNT_POS_NOTUPDATE);
        assertEquals("[2, 1, 3]", ids(list(0, 10)));

        // 3 at BEGIN moves it to the front, giving [3, 2, 1], and then 2 at END moves it to the
        // back, giving [3, 1, 2].
        save(3L, "three", null, SkyAccount.SKYACCOUNT_POS_BEGIN);
        save(2L, "two", null, SkyAccount.SKYACCOUNT_POS_END);
        assertEquals("[3, 1, 2]", ids(list(0, 10)));
    }

    @Test
    public void lockedStoreReturnsLockedUntilUnlocked() {
        save(1001L, "alice", bytes("secret"), SkyAccount.SKYACCOUNT_POS_BEGIN);
        Account other = account(1002L, "bob", bytes("pw"));

        // While the store is locked, get, save and list all answer LOCKED. The save attempted
        // during the lock is not stored: after unlock, 1002 is NOTEXITS and 1001 is unchanged.
        assertEquals(true, SkyAccountHelper.lock());
        assertEquals(SkyAccount.SKYACCOUNT_LOCKED, SkyAccount.getAccount(1001L).code);
        assertEquals(SkyAccount.SKYACCOUNT_LOCKED,
                SkyAccount.saveAccount(other, SkyAccount.SKYACCOUNT_POS_BEGIN).code);
        assertEquals(SkyAccount.SKYACCOUNT_LOCKED, SkyAccount.getListAccount(0, 10).code);
        SkyAccountHelper.unlock();

        assertEquals(SkyAccount.SKYACCOUNT_NOTEXITS, SkyAccount.getAccount(1002L).code);
        assertEquals("alice", get(1001L).getUserName());
    }

    @Test
    public void unknownAccountsReturnNotExits() {
        // An empty store answers a list request with NOTEXITS and a null obj, not with SUCCESS and
        // an empty list.
        SkyAccountResult emptyList = SkyAccount.getListAccount(0, 10);
        assertEquals(SkyAccount.SKYACCOUNT_NOTEXITS, emptyList.code);
        assertNull(emptyList.obj);

        save(1001L, "alice", bytes("secret"), SkyAccount.SKYACCOUNT_POS_BEGIN);
        SkyAccountResult missing = SkyAccount.getAccount(4242L);
        assertEquals(SkyAccount.SKYACCOUNT_NOTEXITS, missing.code);
        assertNull(missing.obj);
        // With one record stored, starting at index 1 is past the end, so this also answers
        // NOTEXITS.
        assertEquals(SkyAccount.SKYACCOUNT_NOTEXITS, SkyAccount.getListAccount(1, 10).code);
    }

    @Test
    public void badArgumentsReturnFailed() {
        // Each call here is rejected with FAILED: a null context, skyid 0 for get or save, a null
        // account, positions 3 and -1, an empty user name, and a list request of 11 starting at
        // 90.
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.init(null));
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.getAccount(0L).code);
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.saveAccount(null, 0).code);
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.saveAccount(account(1L, "one", null), 3).code);
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.saveAccount(account(1L, "one", null), -1).code);
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.saveAccount(account(0L, "zero", null), 0).code);
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.saveAccount(account(1L, "", null), 0).code);
        assertEquals(SkyAccount.SKYACCOUNT_FAILED, SkyAccount.getListAccount(90, 11).code);
        // none of the rejected calls stored anything or left the store locked
        assertEquals(SkyAccount.SKYACCOUNT_NOTEXITS, SkyAccount.getListAccount(0, 100).code);
    }

    /**
     * Builds a plain Account with all three fields set; a null password is passed on as null.
     */
    private static Account account(long skyid, String userName, byte[] password) {
        Account account = new Account();
        account.setSkyid(skyid);
        account.setUserName(userName);
        account.setPassword(password);
        return account;
    }

    /**
     * Fails the test unless the save returns SUCCESS, so tests can chain saves without checking
     * each result.
     */
    private static void save(long skyid, String userName, byte[] password, int position) {
        SkyAccountResult result = SkyAccount.saveAccount(account(skyid, userName, password), position);
        assertEquals(SkyAccount.SKYACCOUNT_SUCCESS, result.code);
    }

    /**
     * The success assertion runs before the cast, so any other code fails the test instead of
     * casting a missing obj.
     */
    private static Account get(long skyid) {
        SkyAccountResult result = SkyAccount.getAccount(skyid);
        assertEquals(SkyAccount.SKYACCOUNT_SUCCESS, result.code);
        return (Account) result.obj;
    }

    @SuppressWarnings("unchecked")
    private static List<Account> list(int firstRecord, int maxNum) {
        SkyAccountResult result = SkyAccount.getListAccount(firstRecord, maxNum);
        assertEquals(SkyAccount.SKYACCOUNT_SUCCESS, result.code);
        return (ArrayList<Account>) result.obj;
    }

    /**
     * Renders the skyids in list order, for example "[2, 1, 3]", so a whole ordering can be
     * compared as one string.
     */
    private static String ids(List<Account> accounts) {
        List<Long> ids = new ArrayList<Long>();
        for (Account account : accounts) {
            ids.add(account.getSkyid());
        }
        return ids.toString();
    }

    /**
     * UTF-8 is named explicitly so the stored and the expected arrays match whatever the platform
     * default charset is.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }
}
