-- The schedule database the app ships (version 146). GOSQLiteProvider runs this script once into
-- schedule_146.sqlite; each statement ends with a semicolon at the end of a line.

-- Texts by id and language; text_zero and text_one are the quantity forms for 0 and 1.
CREATE TABLE Texts (
    _id INTEGER NOT NULL,
    lang TEXT NOT NULL,
    text TEXT,
    text_zero TEXT,
    text_one TEXT,
    PRIMARY KEY (_id, lang)
);

CREATE TABLE AppConfig (
    key TEXT PRIMARY KEY,
    value TEXT
);

-- Date patterns (SimpleDateFormat)
INSERT INTO Texts (_id, lang, text) VALUES
    (10001, 'fr', 'EEEE d MMM yyyy'), (10001, 'en', 'EEEE, MMM d, yyyy'),
    (10002, 'fr', 'EEE d MMMM'), (10002, 'en', 'EEE, MMMM d'),
    (10003, 'fr', 'EEE d'), (10003, 'en', 'EEE d'),
    (10004, 'fr', 'HH:mm'), (10004, 'en', 'h:mm a'),
    (10005, 'fr', 'dd/MM/yyyy HH:mm'), (10005, 'en', 'MM/dd/yyyy h:mm a'),
    (10006, 'fr', 'EEE d MMMM HH:mm'), (10006, 'en', 'EEE, MMMM d h:mm a'),
    (10010, 'fr', 'd MMMM yyyy'), (10010, 'en', 'MMMM d, yyyy'),
    (10011, 'fr', 'd MMM'), (10011, 'en', 'MMM d'),
    (10012, 'fr', 'HH''h'''), (10012, 'en', 'h a'),
    (10014, 'fr', 'EEE d MMM'), (10014, 'en', 'EEE, MMM d'),
    (10015, 'fr', 'd MMMM'), (10015, 'en', 'MMMM d'),
    (10016, 'fr', 'EEEE'), (10016, 'en', 'EEEE');

-- Quantities
INSERT INTO Texts (_id, lang, text, text_zero, text_one) VALUES
    (20004, 'fr', 'dans %d jours', NULL, 'dans %d jour'), (20004, 'en', 'in %d days', NULL, 'in %d day'),
    (20005, 'fr', 'dans %d heures', NULL, 'dans %d heure'), (20005, 'en', 'in %d hours', NULL, 'in %d hour'),
    (20006, 'fr', 'dans %d minutes', NULL, 'dans %d minute'), (20006, 'en', 'in %d minutes', NULL, 'in %d minute'),
    (20012, 'fr', 'il y a %d secondes', NULL, 'il y a %d seconde'), (20012, 'en', '%d seconds ago', NULL, '%d second ago'),
    (20013, 'fr', 'il y a %d minutes', NULL, 'il y a %d minute'), (20013, 'en', '%d minutes ago', NULL, '%d minute ago'),
    (20014, 'fr', 'il y a %d heures', NULL, 'il y a %d heure'), (20014, 'en', '%d hours ago', NULL, '%d hour ago');

INSERT INTO Texts (_id, lang, text) VALUES
    (50209, 'fr', 'En ce moment'), (50209, 'en', 'Now');

INSERT INTO AppConfig (key, value) VALUES
    ('festival_start_date', '2019-06-28'),
    ('festival_end_date', '2019-06-30');

-- issue8: home services
INSERT INTO Texts (_id, lang, text) VALUES
    (110112, 'fr', '3600'), (110112, 'en', '3600'),
    (110113, 'fr', '20'), (110113, 'en', '20'),
    (110114, 'fr', 'Batterie faible'), (110114, 'en', 'Low battery'),
    (110115, 'fr', 'Rechargez votre téléphone au stand de recharge du festival.'), (110115, 'en', 'Charge your phone at the festival charging stand.'),
    (110116, 'fr', 'Plus tard'), (110116, 'en', 'Later'),
    (110117, 'fr', 'Où recharger ?'), (110117, 'en', 'Where to charge?'),
    (502101, 'fr', 'false'), (502101, 'en', 'false'),
    (502300, 'fr', 'Aucun titre en cours'), (502300, 'en', 'Nothing playing'),
    (502307, 'fr', 'Connectez-vous à Deezer pour écouter les titres en entier.'), (502307, 'en', 'Log in to Deezer to listen to full tracks.'),
    (502309, 'fr', 'Application Deezer'), (502309, 'en', 'Deezer app'),
    (502310, 'fr', 'Installez l''application Deezer pour écouter la playlist.'), (502310, 'en', 'Install the Deezer app to listen to the playlist.'),
    (502311, 'fr', 'Annuler'), (502311, 'en', 'Cancel'),
    (502312, 'fr', 'Installer'), (502312, 'en', 'Install'),
    (502315, 'fr', 'https://play.google.com/store/apps/details?id=deezer.android.app'), (502315, 'en', 'https://play.google.com/store/apps/details?id=deezer.android.app'),
    (503001, 'fr', 'Écoutez les artistes du festival en haute qualité.'), (503001, 'en', 'Listen to the festival artists in high quality.'),
    (503002, 'fr', 'Écouter'), (503002, 'en', 'Listen'),
    (503003, 'fr', 'https://www.qobuz.com'), (503003, 'en', 'https://www.qobuz.com'),
    (600108, 'fr', 'true'), (600108, 'en', 'true'),
    (600109, 'fr', 'true'), (600109, 'en', 'true');

INSERT INTO AppConfig (key, value) VALUES
    ('batterycharging_enabled', '1'),
    ('batterycharging_link', 'https://www.garorock.com'),
    ('feature_fav_reminder_default_delay', '15'),
    ('festivaljourney_enabled', '1'),
    ('beacons_enabled', '1'),
    ('playlist_url', 'https://api.deezer.com/playlist/908622995/tracks');
