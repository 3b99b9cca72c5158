/*
 * Checks that NoticeUserTargetResolver maps the status held in the stored login data to an
 * audience. It uses a DataStoreRepository backed by a preferences file in a new temporary
 * directory, so each run starts empty.
 */
package awg.feature.notice.domain

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.LoginInfo
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoticeUserTargetResolverTest {
    @Test
    fun theStoredStatusPicksTheAudience() = runBlocking {
        val file = Files.createTempDirectory("notice").resolve("settings.preferences_pb").toFile()
        val store = DataStoreRepository(PreferenceDataStoreFactory.create { file })
        val resolver = NoticeUserTargetResolver(store)
        // Saves login info in which only the status varies, then resolves the audience from the
        // store.
        suspend fun targetFor(status: String) = store.saveLoginData(LoginInfo(0, null, "id", false, status, null, false)).let { resolver.resolve() }

        // With nothing stored yet, the audience is Free.
        assertEquals(NoticeUserTarget.Free, resolver.resolve())
        assertEquals(NoticeUserTarget.Trial, targetFor("trial"))
        assertEquals(NoticeUserTarget.Premium, targetFor("paid"))
        // A status other than trial or paid falls back to Free.
        assertEquals(NoticeUserTarget.Free, targetFor("blocked"))
    }
}
