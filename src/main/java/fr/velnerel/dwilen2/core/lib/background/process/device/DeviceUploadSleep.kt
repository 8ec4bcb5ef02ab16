/*
 * Uploads a sleep (pause) duration to the paired device as a small file and then records the pause
 * state locally. run calls start, which queues an open-file request for "break.zzz". The
 * acknowledgement of that request reaches handleOpen, which sends the content as one 1024-byte
 * block split into eight packets. A later block-request event, or a 0x56 open status, leads to
 * onUploadComplete, which stores or clears the pause end time, schedules a beacon and publishes
 * the pause flag. Errors and completion both end in processFinished, after removing the timeout
 * runnable.
 */
package fr.velnerel.dwilen2.core.lib.background.process.device

import android.content.Context
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.event.dwilenRecordingIsPauseMode
import fr.velnerel.dwilen2.core.lib.background.background.queue.PacketQueue
import fr.velnerel.dwilen2.core.lib.background.communication.Dictionnary
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.communication.Payload
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.event.OnBlockRequestEvent
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger
import org.greenrobot.eventbus.Subscribe
import java.util.Arrays
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * sleep is a number of hours; a non-zero value starts a pause of that length, and zero ends pause
 * mode.
 */
class DeviceUploadSleep(
    context: Context,
    processListener: ProcessListener,
    private val sleep: Int
) : BluetoothProcess(context, processListener) {
    // ------------------------------------------------------------
    // Global vars
    // ------------------------------------------------------------
    private lateinit var sleepContent: ByteArray

    // Timeout errors
    private val TIMEOUT_DISCONNECT: Long = TimeUnit.SECONDS.toMillis(3)
    /**
     * Counts runs of the timeout runnable, so the block is resent at most twice before the process
     * fails.
     */
    private var timeoutNumber = 0


    // ------------------------------------------------------------
    // Functions
    // ------------------------------------------------------------
    override val name: String get() {
        return TAG
    }

    // ------------------------------------------------------------
    // Runnables
    // ------------------------------------------------------------
    private val mDisconnectOnTimeoutRequestBlock: Runnable = object : Runnable {
        // Each run before the third reposts itself 3 seconds later and resends the whole block;
        // the run where timeoutNumber is already 2 stops with TIMEOUT_REQUEST instead.
        override fun run() {
            if (timeoutNumber == 2) {
                handler.removeCallbacks(this)

                Logger.e(TAG, "Timeout on request block, we stop the process")
                onError(ERROR.TIMEOUT_REQUEST)
            } else {
                // We relaunch the block
                handler.postDelayed(this, TIMEOUT_DISCONNECT)
                sendBlock()
            }

            // The increment follows both branches, so runs with values 0 and 1 resend the block
            // and the run with value 2 reports the error.
            timeoutNumber++
        }
    }

    /**
     * Starts the upload at once with the constructor's hour count.
     */
    override fun run() {
        super.run()
        Logger.d(TAG, "start sleep for $sleep")
        start(sleep)
    }

    // ------------------------------------------------------------
    // EventBus
    // ------------------------------------------------------------
    @Subscribe
    fun onMessageEvent(event: OnBlockRequestEvent) {
        delayStalledTask()

        // Remove the timeout handler
        handler.removeCallbacks(mDisconnectOnTimeoutRequestBlock)

        Logger.d(TAG, "onMessageEvent block request")

        // We analyze the block value
        if (event.mPacket.payload().data(6, 4).contentEquals(NO_BLOCK)) {
            // Payload bytes 6 to 9 hold the block index the device asks for; four 0xFF bytes mean
            // it wants no further block, and this process only ever sends one block, so any other
            // index is treated as ASKED_BLOCK.
            onUploadComplete()
        } else {
            onError(ERROR.ASKED_BLOCK)
        }
    }

    /**
     * Returns the unpadded ASCII content; sendBlock pads its own copy, so this array stays at its
     * original length.
     */
    fun getBlock(): ByteArray {
        return sleepContent
    }

    // ------------------------------------------------------------
    // Packet handling
    // ------------------------------------------------------------
    override fun onAcknowledge(packet: Packet, acknowledge: Packet) {
        // Only acknowledgements of requests with command 79 are handled; any other command is
        // ignored here.
        when (packet.payload().command()) {
            79 -> handleOpen(packet, acknowledge)
        }
    }


    // ------------------------------------------------------------
    // Software behaviour
    // ------------------------------------------------------------
    /**
     * The Dwilen has received the sleep value
     */
    fun onUploadComplete() {
        // Remove any timeout handler
        handler.removeCallbacks(mDisconnectOnTimeoutRequestBlock)

        // We save the new hour, with the nuber of hours we are supposed to sleep
        if (sleep != 0) {
            // For example, sleep = 8 gives the current time plus 28,800,000 ms.
            val unpauseInMillis: Long = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(sleep.toLong())

            PreferenceManager.set(context, PreferenceConstants.KEY_PAUSE_END_TIME, unpauseInMillis)
            Logger.d(TAG, "onUploadSleepComplete gonna end in " + Date(unpauseInMillis))


            // The beacon is only scheduled when a paired device is found; otherwise the pause is
            // still saved and published.
            DwilenDeviceR.getPaired()?.let {
                Dwilen2Api.Beacon.generateBeaconForReasonAndSchedule(
                    context,
                    BeaconGenerationReason.PAUSING_DEVICE,
                    it
                )
            }

            dwilenRecordingIsPauseMode.accept(true)


        } else { //on enlève le mode pause
            // A zero sleep removes any stored end time rather than writing the current time.
            PreferenceManager.remove(context, PreferenceConstants.KEY_PAUSE_END_TIME)

            DwilenDeviceR.getPaired()?.let {
                Dwilen2Api.Beacon.generateBeaconForReasonAndSchedule(
                    context,
                    BeaconGenerationReason.RESUME_DEVICE,
                    it
                )
            }

            Logger.d(TAG, "onUploadSleepComplete sleep removed")

            dwilenRecordingIsPauseMode.accept(false)

        }
        // Reached on both branches, so the process ends once the pause state has been saved or
        // cleared.
        processFinished()
    }

    /**
     * Stop the process when we have an error
     * - Timeout request block
     * - Invalid block size
     * - Asked block is not 0xFFFFFFFF
     */
    fun onError(code: ERROR) {
        // Remove any timeout handler
        handler.removeCallbacks(mDisconnectOnTimeoutRequestBlock)

        when (code) {
            ERROR.TIMEOUT_REQUEST -> {}
            ERROR.INVALID_BLOCK_SIZE, ERROR.ASKED_BLOCK -> {}
            ERROR.ERROR_OPEN -> {}
        }
        // Interrupts before logging and finishing, so every error code ends the process the same
        // way.
        interrupt()

        Logger.e(TAG, "||                     " + code.name)
        Logger.e(TAG, "-----------------------------------------")
        processFinished()
    }

    enum class ERROR {
        TIMEOUT_REQUEST, INVALID_BLOCK_SIZE, ASKED_BLOCK, ERROR_OPEN
    }

    // ------------------------------------------------------------
    // Process handling
    // ------------------------------------------------------------
    fun start(sleepTime: Int) {
        // "break.zzz" is 9 bytes, so 3 zero bytes are appended to give the 12-byte name; names of
        // 12 bytes or more are left as they are.
        var name = "break.zzz".toByteArray(Charsets.UTF_8)
        // The file name is padded with zeros up to 12 bytes
        if (name.size < 12) {
            name += ByteArray(12 - name.size)
        }

        // The sleep duration is sent as ASCII text
        sleepContent = sleepTime.toString().toByteArray(Charsets.US_ASCII)

        // The open request announces the unpadded content length, for example 1 byte for sleep = 8
        // or 2 bytes for 24, with mode 'W'.
        Logger.d(TAG, "starting sleep with filesize " + sleepContent.size)

        // Queue the request
        queue(Dictionnary.Packets.openFile(name, sleepContent.size.toLong(), 'W'))
    }

    /**
     * Prepare the sleep content and send it by block
     */
    fun sendBlock() {
        // Arrays.copyOf pads the content with zero bytes up to 1024, so "8" becomes one ASCII byte
        // followed by 1023 zeros.
        val blockData = getBlock()
        // We make sure the block is fulfilled (multiple of 1024)
        val block = Arrays.copyOf(blockData, BLOCK_SIZE)
        if (block.size != BLOCK_SIZE) {
            onError(ERROR.INVALID_BLOCK_SIZE)
            return
        }

        // We slice the data into chunks
        val chunks = sliceBlock(block)

        // Attach the data to the payload chunks
        val order = Payload.getNextOrder()
        // Every chunk becomes its own type-66 packet sharing one order value, with the chunk index
        // 0 to 7 as the command, then two 0xFF bytes and the chunk with its bytes reversed as
        // parameters.
        for (i in chunks.indices) {
            val payload = Payload.Builder()
                .type(66)
                .order(order)
                .command(i)
                .parameter(ByteArray(2) { (0xFF).toByte() })
                .parameter(ByteUtilities.reverse(chunks[i]))
                .create()
            val packet = Packet.Builder()
                .payload(payload)
                .create()

            // Queue the packet
            queue(packet)
        }
    }

    /**
     * slice the block of data by chunks
     *
     * @param block the block to be sliced
     * @return the sliced block, as an array of byte array
     */
    private fun sliceBlock(block: ByteArray): Array<ByteArray> {
        // Starts with eight zero-filled 128-byte chunks, which are then replaced by copies of the
        // block's slices.
        val chunks = Array(BLOCK_SIZE / CHUNK_SIZE) { ByteArray(
            CHUNK_SIZE) }

        var i = 0
        // For a 1024-byte block, i runs 0, 128, …, 896 and fills indices 0 to 7; a shorter block
        // would leave the later chunks zero-filled.
        while (i <= block.size - CHUNK_SIZE) {
            val index = i / CHUNK_SIZE
            chunks[index] = block.copyOfRange(i, i + CHUNK_SIZE)
            i += CHUNK_SIZE
        }
        return chunks
    }

    /**
     * @param packet The request
     * @param acknowkedge the answer
     */
    private fun handleOpen(packet: Packet, acknowkedge: Packet) {
        val state = acknowkedge.payload().status().toByte()

        Logger.d(TAG, "handleOpen received $state")

        // Statuses 0x00 and 0x55 send the block, 0x56 completes the upload at once, 0x01 and 0x43
        // re-queue the open request after the busy delay, and 0x02 fails; any other status does
        // nothing.
        if (state.toInt() == 0x00 || state.toInt() == 0x55) {
            Logger.d(TAG, "received ack, sending sleep file.")
            sendBlock()
        } else if (state.toInt() == 0x56) {
            onUploadComplete()
        } else if (state.toInt() == 0x01 || state.toInt() == 0x43) {
            // Device is busy, retry later
            delayedQueue(packet, PacketQueue.BUSY_RETRY_DELAY)
        } else if (state.toInt() == 0x02) {
            // Open failed
            onError(ERROR.ERROR_OPEN)
        }
    }

    // ------------------------------------------------------------
    // Override functions
    // ------------------------------------------------------------
    override fun shouldExecute(context: Context): Boolean {
        // pending always returns true, so this process always runs when asked.
        return pending()
    }

    companion object {
        // ------------------------------------------------------------
        // Global vars
        // ------------------------------------------------------------
        private const val TAG = "device.upload"

        /**
         * 1024 / CHUNK_SIZE gives the eight packets sent for each block.
         */
        val BLOCK_SIZE = 1024
        private const val CHUNK_SIZE = 128

        /**
         * Matched against the four requested-block bytes to detect that the device asks for no
         * more data.
         */
        private val NO_BLOCK = ByteArray(4) { 0xFF.toByte() }


        fun pending(): Boolean {
            return true
        }
    }
}
