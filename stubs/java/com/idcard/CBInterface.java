// Stand-in for the TR OCR engine's progress callback (com.idcard, native vendor SDK, not served by
// any registry).
package com.idcard;

public interface CBInterface {
    int UserProcess(int process);
}
