// Stand-in for the Firestore DocumentReference: get() reads the document's file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Reads a local properties file synchronously, where real Firestore fetches documents
 * asynchronously over the network.
 */
public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        Path file = Paths.get(System.getProperty("firestore.root", "firestore"), path + ".properties");
        try (Reader reader = Files.newBufferedReader(file)) {
            Properties fields = new Properties();
            fields.load(reader);
            return new Task<>(new DocumentSnapshot(fields));
        } catch (NoSuchFileException e) {
            return new Task<>(new DocumentSnapshot(null));
        } catch (IOException e) {
            return new Task<>(null);
        }
    }
}
