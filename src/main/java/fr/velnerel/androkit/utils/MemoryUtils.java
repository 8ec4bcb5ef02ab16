package fr.velnerel.androkit.utils;

public class MemoryUtils {

    /**
     * The heap the VM could still hand out: its maximum size less what is in use now.
     */
    public static long getTheoreticalFreeSize() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
