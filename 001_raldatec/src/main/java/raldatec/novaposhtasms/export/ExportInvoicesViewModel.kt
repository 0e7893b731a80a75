/*
 * Builds a text export of stored deliveries chosen by id and exposes it as UI state. On creation
 * it reads the id list from saved state, logs an analytics event with the list's size, and starts
 * a coroutine. That coroutine loads the export settings once, then observes the matching
 * deliveries and turns each emission into Loading, Success or Error. applyNewSettings rebuilds the
 * text at once from the cached deliveries while saving the settings in the background.
 */
package raldatec.novaposhtasms.export

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import app.delivery.Delivery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.data.ExportPreferencesRepository
import raldatec.novaposhtasms.db.AppDatabase
import model.ExportResult
import model.ExportSettings
import model.UiState

class ExportInvoicesViewModel(state: SavedStateHandle) : ViewModel() {

    private val chunkSize = 1000

    private val preferencesRepository = ExportPreferencesRepository(
        ScanAndSendApp.instance
    )
    private val invoiceDao = AppDatabase.getDatabase(ScanAndSendApp.instance).getMessageDao()

    private var deliveries: List<Delivery> = emptyList()
    /**
     * Assigned in loadItems before any text is built, and replaced by applyNewSettings.
     */
    private lateinit var exportSettings: ExportSettings

    private val uiState = mutableStateOf<UiState<ExportResult>>(UiState.Idle)

    init {
        // The non-null assertion means the screen must be opened with this key, or construction
        // throws.
        val invoiceList = state.get<ArrayList<Int>>("inputInvoicesList")!!
        loadItems(invoiceList)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(ScanAndSendApp.instance)
        val bundle = Bundle().apply {
            putInt("quantity", invoiceList.size)
        }
        firebaseAnalytics.logEvent("invoice_manual_input", bundle)
    }

    private fun loadItems(ids: ArrayList<Int>) {
        viewModelScope.launch {
            exportSettings = preferencesRepository.preferencesFlow.first()

            // Only the first chunkSize ids are observed; for example, 1500 ids give a query for
            // 1000.
            invoiceDao.observeByIds(ids.take(chunkSize))
                .flowOn(Dispatchers.IO)
                .map { deliveries ->
                    this@ExportInvoicesViewModel.deliveries = deliveries
                    prepareExportText(deliveries, exportSettings)
                }
                .onStart { updateState(UiState.Loading) }
                .catch { e -> updateState(UiState.Error(e)) }
                .onEach { text ->
                    updateState(UiState.Success(ExportResult(text, exportSettings)))
                }
                .flowOn(Dispatchers.Main)
                .collect()
        }
    }

    /**
     * Produces one line per delivery, with enabled fields in the fixed order TTN, phone, name,
     * message. For example, TTN and name enabled with separator ";" give "number;name".
     */
    private fun prepareExportText(
        list: List<Delivery>,
        settings: ExportSettings
    ): String {
        return list.joinToString("\n") { delivery ->
            val parts = mutableListOf<String>()
            if (settings.includeTtn) parts.add(delivery.invoiceNumber)
            if (settings.includePhone) parts.add(delivery.recipientPhone)
            if (settings.includeName) parts.add(delivery.recipientName)
            if (settings.includeMessage) parts.add(delivery.messageBody)
            parts.joinToString(settings.fieldSeparator)
        }
    }

    private fun updateState(newState: UiState<ExportResult>) {
        uiState.value = newState
    }

    fun applyNewSettings(settings: ExportSettings) {
        this.exportSettings = settings
        viewModelScope.launch {
            preferencesRepository.saveExportPreferences(settings)
        }
        // Re-apply the new settings to the current data
        val newText = prepareExportText(deliveries, settings)
        updateState(UiState.Success(ExportResult(newText, exportSettings)))
    }

    /**
     * Reads Compose state, so a composable calling this recomposes when the state changes.
     */
    fun getUiState(): UiState<ExportResult> {
        return uiState.value
    }

}
